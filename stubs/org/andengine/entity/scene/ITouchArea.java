// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {

    /**
     * Whether the point, in scene coordinates, lies on the area.
     */
    boolean contains(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);

    /**
     * Returns true when the area handled the touch; the scene's area touch listener is then not
     * asked.
     */
    boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
