// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A plain coloured rectangle.
 */
public class Rectangle extends RectangularShape {

    public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
    }
}
