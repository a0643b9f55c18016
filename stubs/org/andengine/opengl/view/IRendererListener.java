// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.view;

import org.andengine.opengl.util.GLState;

/**
 * Told when the surface is ready, as a GL renderer would be. There is no GL context behind it.
 */
public interface IRendererListener {

    void onSurfaceCreated(GLState pGLState);

    void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight);
}
