/*
 * Reports keyboard visibility by comparing the layout's current height with the height it is
 * offered in each measure pass; a smaller offered height is read as the keyboard taking screen
 * space. The single listener is told on every pass, not only on changes, so it can receive the
 * same value many times.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ProfileLinearLayout extends LinearLayout {

    private KeyboardListener keyboardListener;

    public ProfileLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        final int actualHeight = getHeight();

        // Example: a current height of 1200 offered 700 reports visible; before the first layout
        // getHeight() is 0, so hidden is reported.
        if (actualHeight > proposedheight) {
            if (keyboardListener != null) {
                keyboardListener.onKeyboardVisibility(true);
            }
        } else {
            // Keyboard is hidden
            if (keyboardListener != null) {
                keyboardListener.onKeyboardVisibility(false);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public interface KeyboardListener {
        void onKeyboardVisibility(boolean isVisible);
    }
}
