// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {

    void onTimePassed(TimerHandler pTimerHandler);
}
