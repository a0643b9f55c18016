// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.engine.handler;

public interface IUpdateHandler {

    void onUpdate(float pSecondsElapsed);

    void reset();
}
