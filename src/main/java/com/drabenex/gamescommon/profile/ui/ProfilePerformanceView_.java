/*
 * Subclass that inflates the profile_performance layout into this view, binds the three counter
 * text views and hides them. The constructors register this object with its own notifier;
 * onFinishInflate inflates the layout once and fires that notifier, which calls onViewChanged to
 * look up the views by id. The parent's setters are usable only after that callback.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;

public final class ProfilePerformanceView_ extends ProfilePerformanceView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Guards against inflating the layout a second time if onFinishInflate is called again.
     */
    private boolean viewInflated = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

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

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.profile_performance, this);
            notifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // The current notifier is swapped for this view's own so the listener registration lands
        // on it, then the previous one is restored for other views.
        final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        wonView = (CustomFontTextView) hasViews.findViewById(R.id.wonText);
        lostView = (CustomFontTextView) hasViews.findViewById(R.id.lostText);
        resignedView = (CustomFontTextView) hasViews.findViewById(R.id.resignedText);
        // Counters are hidden right after binding so they stay invisible until a value is set.
        hideCounters();
    }
}
