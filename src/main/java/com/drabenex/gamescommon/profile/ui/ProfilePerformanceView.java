/*
 * Shows a player's won, lost and resigned counters; all three start hidden, and each setter fills
 * and reveals only its own counter. The text views stay null until a subclass binds them, so the
 * setters must not run before that.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabenex.tools.widget.CustomFontTextView;

public class ProfilePerformanceView extends RelativeLayout {

    protected CustomFontTextView lostView;

    protected CustomFontTextView wonView;

    protected CustomFontTextView resignedView;

    public ProfilePerformanceView(Context context) {
        super(context);
    }

    public ProfilePerformanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePerformanceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden counters' space in the layout, so the layout
     * does not shift when they appear.
     */
    protected void hideCounters() {
        wonView.setVisibility(View.INVISIBLE);
        lostView.setVisibility(View.INVISIBLE);
        resignedView.setVisibility(View.INVISIBLE);
    }

    /**
     * Set won games value.
     */
    public void setWon(long won) {
        wonView.setText(String.valueOf(won));
        wonView.setVisibility(VISIBLE);
    }

    /**
     * Set loses games value.
     */
    public void setLooses(long lost) {
        lostView.setText(String.valueOf(lost));
        lostView.setVisibility(VISIBLE);
    }

    /**
     * Set resigned games value.
     */
    public void setResigned(int resignedText) {
        // The value is shown as a percentage, e.g. 12 becomes "12%".
        resignedView.setText(String.valueOf(resignedText) + "%");
        resignedView.setVisibility(VISIBLE);
    }
}
