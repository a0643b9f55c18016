package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;

public final class ProfilePerformanceView_ extends ProfilePerformanceView implements org.a.a.b.a_2, org.a.a.b.b_2 {

    private boolean viewInflated = false;

    private final org.a.a.b.c notifier = new org.a.a.b.c();

    public ProfilePerformanceView_(Context context) {
        super(context);
        init();
    }

    public ProfilePerformanceView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfilePerformanceView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The flag keeps the layout from being inflated into this view a second time if
     * onFinishInflate runs again.
     */
    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.profile_performance, this);
            notifier.a((org.a.a.b.a_2) this);
        }
        super.onFinishInflate();
    }

    /**
     * Called from every constructor after super, so each way of creating the view gets the same
     * setup.
     */
    private void init() {
        final org.a.a.b.c previousNotifier = org.a.a.b.c.a(notifier);
        org.a.a.b.c.a((org.a.a.b.b_2) this);
        org.a.a.b.c.a(previousNotifier);
    }

    /**
     * The lookups must come before hideCounters, because it dereferences all three views. Before
     * this runs, the setters in the base class would fail on null views.
     */
    @Override
    public void a(org.a.a.b.a_2 hasViews) {
        wonView = (CustomFontTextView) hasViews.findViewById(R.id.wonText);
        lostView = (CustomFontTextView) hasViews.findViewById(R.id.lostText);
        resignedView = (CustomFontTextView) hasViews.findViewById(R.id.resignedText);
        hideCounters();
    }
}
