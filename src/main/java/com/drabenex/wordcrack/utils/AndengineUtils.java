/*
 * Converts packed RGB integers to AndEngine colors and starts frame animations held in view
 * backgrounds. Both animation helpers post their work to the view's message queue, so the drawable
 * is started later on the UI thread rather than during the call.
 */
package com.drabenex.wordcrack.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.drabenex.tools.widgetv2.CustomFontButton;

import org.andengine.util.color.Color;

public class AndengineUtils {
    /**
     * Each channel is shifted out, masked to one byte and divided by 255, and the top byte is
     * ignored. For example 0xFF8000 gives red 1.0, green 128/255 ≈ 0.502 and blue 0.
     */
    public static final Color colorFromInt(int hexColor) {
        return new Color(((float) (hexColor >>> 16 & 0xFF)) / 255.0f, ((float) (hexColor >>> 8 & 0xFF)) / 255.0f, ((float) (hexColor >>> 0 & 0xFF)) / 255.0f);
    }

    public static void animateButton(final CustomFontButton button) {
        button.post(new Runnable() {
            @Override
            public void run() {
                // The background must be a StateListDrawable or this cast throws. Only the
                // drawable for the current state is examined, and its AnimationDrawable layers are
                // started only when it is a LayerDrawable.
                StateListDrawable background = (StateListDrawable) button.getBackground();
                Drawable current = background.getCurrent();
                if (current instanceof LayerDrawable) {
                    for (int i = 0; i < ((LayerDrawable) current).getNumberOfLayers(); i++) {
                        Drawable d = ((LayerDrawable) current).getDrawable(i);
                        if (d instanceof AnimationDrawable) {
                            ((AnimationDrawable) d).start();
                        }
                    }
                }
            }
        });
    }

    public static void animateView(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                ((AnimationDrawable) view.getBackground()).start();
            }
        });
    }
}
