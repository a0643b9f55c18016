// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.engine.options.resolutionpolicy;

/**
 * Stretches the camera over the whole surface; the stand-in's RenderSurfaceView maps touches that
 * way.
 */
public class FillResolutionPolicy {
}
