package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.tools.widget.ProfileProgressBar;

/**
 * Inflates the versus layout and binds its views.
 */
public final class ProfileVersusView_ extends ProfileVersusView implements
        org.a.a.b.a_2, org.a.a.b.b_2 {

    private boolean viewInflated = false;

    private final org.a.a.b.c notifier = new org.a.a.b.c();

    public ProfileVersusView_(Context context) {
        super(context);
        init();
    }

    public ProfileVersusView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileVersusView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate runs again.
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.profile_versus, this);
            notifier.a((org.a.a.b.a_2) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        final org.a.a.b.c previousNotifier = org.a.a.b.c.a(notifier);
        org.a.a.b.c.a((org.a.a.b.b_2) this);
        org.a.a.b.c.a(previousNotifier);
    }

    /**
     * All seven views are bound here. Until then they are null, and showScore,
     * setSectionBackground and setSectionText would fail.
     */
    @Override
    public void a(org.a.a.b.a_2 hasViews) {
        totalValue = (TextView) hasViews
                .findViewById(R.id.totalValue);
        youWonText = (TextView) hasViews.findViewById(R.id.youWonText);
        youLostText = (TextView) hasViews.findViewById(R.id.youLostText);
        progressContainer = hasViews.findViewById(R.id.containerProgressVersus);
        totalText = (TextView) hasViews.findViewById(R.id.totalText);
        progressBar = (ProfileProgressBar) hasViews.findViewById(R.id.versusProgressBar);
        sectionTitle = (TextView) hasViews.findViewById(R.id.versusSectionTitle);
    }

}
