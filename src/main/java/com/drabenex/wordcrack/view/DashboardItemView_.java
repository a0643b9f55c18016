/*
 * Inflates dashboard_item_layout into a DashboardItemView, binds its child views by id and
 * installs the default listeners once those views exist. Each constructor registers the view with
 * its own OnViewChangedNotifier. onFinishInflate inflates once and fires that notifier, which
 * calls onViewChanged to fill the fields. Code that creates the row directly uses build, which
 * runs that step at once.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.view.AvatarView;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DashboardItemView_ extends DashboardItemView implements HasViews,
        OnViewChangedListener {
    /**
     * Stops a second inflation when onFinishInflate is called both by build and by the framework.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

    public DashboardItemView_(final Context context) {
        super(context);
        initInjection();
    }

    public DashboardItemView_(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    public DashboardItemView_(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initInjection();
    }

    public static DashboardItemView build(final Context context) {
        DashboardItemView_ instance = new DashboardItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.dashboard_item_layout, this);
            viewRegistry.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initInjection() {
        // Swaps the shared current notifier for this view's own just long enough to register this
        // view, then puts the previous one back. This keeps the registration from reaching other
        // views being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewRegistry);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        this.dateText = ((TextView) hasViews.findViewById(R.id.dashboard_item_text2));
        this.opponentText = ((TextView) hasViews.findViewById(R.id.opponent_text_view));
        this.flagImage = ((ImageView) hasViews.findViewById(R.id.dashboard_item_flag_image));
        this.avatarView = ((AvatarView) hasViews.findViewById(R.id.tile_left_view));
        this.divider = hasViews.findViewById(R.id.divider);
        this.statusText = ((TextView) hasViews.findViewById(R.id.dashboard_item_text1));
        this.scoreText = ((TextView) hasViews.findViewById(R.id.right_info_text));
        // The listeners are installed only after every field is assigned, because the handlers use
        // those fields.
        setupClickListeners();
    }

}
