// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnAreaTouchListener {

    boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX,
            float pTouchAreaLocalY);
}
