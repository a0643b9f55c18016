/*
 * Infers keyboard changes from size changes alone. Listeners are called in the order they were
 * added, and each one is told on every change that qualifies; this class offers no way to remove
 * them.
 */
package com.drabenex.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * A RelativeLayout that tells its listeners when the soft keyboard appears or goes away, judged by
 * the layout's height shrinking or growing by more than 100 dp.
 */
public class KeyboardNotificatorRelativeLayout extends RelativeLayout {

    private final ArrayList<IKeyboardChanged> mListeners = new ArrayList<IKeyboardChanged>();

    public KeyboardNotificatorRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardNotificatorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addKeyboardStateChangedListener(IKeyboardChanged listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 100 dp in pixels; at density 3.0 the height must change by at least 300 px.
        float threshold = 100 * getResources().getDisplayMetrics().density;
        // Skips the first layout (old height 0), any width change such as rotation, and small
        // changes. At density 2.0, going from 1600 to 1000 px differs by 600, which is not under
        // 200, so it counts; going from 1600 to 1500 is ignored.
        if (oldh == 0 || w != oldw || Math.abs(h - oldh) < threshold) {
            return;
        }
        for (IKeyboardChanged listener : mListeners) {
            // A shrinking height means shown and a growing one means hidden.
            if (h < oldh) {
                listener.onKeyboardShown();
            } else {
                listener.onKeyboardHidden();
            }
        }
    }

    public interface IKeyboardChanged {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
