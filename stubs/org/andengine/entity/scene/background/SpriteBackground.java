// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

/**
 * A scene background made of one sprite; the scene updates the sprite with itself.
 */
public class SpriteBackground {

    private final Sprite mSprite;

    public SpriteBackground(final Sprite pSprite) {
        mSprite = pSprite;
    }

    public Sprite getSprite() {
        return mSprite;
    }
}
