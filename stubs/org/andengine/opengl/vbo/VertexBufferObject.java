// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.vbo;

/**
 * A shape's vertex buffer; it holds no vertices and only records its disposal.
 */
public class VertexBufferObject {

    private final VertexBufferObjectManager mVertexBufferObjectManager;
    private boolean mDisposed;

    public VertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager) {
        mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public void dispose() {
        mDisposed = true;
    }

    public boolean isDisposed() {
        return mDisposed;
    }
}
