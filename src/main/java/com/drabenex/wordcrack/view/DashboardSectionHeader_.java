/*
 * Inflates dashboard_section_header into a DashboardSectionHeader and binds its background, title
 * and trash button by id. It follows the same sequence as the item row: each constructor registers
 * the view on its own notifier, onFinishInflate inflates once and notifies, and onViewChanged
 * fills the fields. build runs that step for headers created in code.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DashboardSectionHeader_ extends DashboardSectionHeader implements HasViews,
        OnViewChangedListener {
    /**
     * Stops onFinishInflate from inflating twice when build has already run it.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

    public DashboardSectionHeader_(final Context context) {
        super(context);
        initInjection();
    }

    public DashboardSectionHeader_(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    public static DashboardSectionHeader build(final Context context) {
        DashboardSectionHeader_ instance = new DashboardSectionHeader_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.dashboard_section_header, this);
            viewRegistry.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initInjection() {
        // Registers this header on its own notifier through the shared current one, then restores
        // the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewRegistry);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        this.background = hasViews.findViewById(R.id.background);
        this.trashButton = ((ImageView) hasViews.findViewById(R.id.trashButton));
        this.titleText = ((TextView) hasViews.findViewById(R.id.title));
        // The trash tap is wired only when the layout holds that button, and it routes to
        // onTrashClicked.
        if (this.trashButton != null) {
            trashButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTrashClicked();
                }
            });
        }
    }

}
