// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.vbo;

/**
 * Plain holder handed to every shape; there are no GL buffers to manage.
 */
public class VertexBufferObjectManager {
}
