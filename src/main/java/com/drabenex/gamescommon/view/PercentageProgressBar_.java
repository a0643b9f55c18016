/*
 * Subclass that inflates percentage_progress_bar into itself and binds the bar, the number label
 * and the dummy view. Both constructors take attributes, and the views are bound only in
 * onFinishInflate, which the framework calls after inflating from XML. injectDependencies
 * registers the view only on its own notifier, swapped in for that call, so notifyViewChanged in
 * onFinishInflate reaches this instance.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PercentageProgressBar_
    extends PercentageProgressBar
    implements HasViews, OnViewChangedListener
{

    private boolean viewInflated = false;

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public PercentageProgressBar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public PercentageProgressBar_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        injectDependencies();
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            // The flag stops a second onFinishInflate from inflating the layout again.
            viewInflated = true;
            inflate(getContext(), com.drabenex.R.layout.percentage_progress_bar, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void injectDependencies() {
        OnViewChangedNotifier previousV = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousV);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dummyView = hasViews.findViewById(com.drabenex.R.id.dummy_view);
        progressBar = ((ProgressBar) hasViews.findViewById(com.drabenex.R.id.progress_bar));
        progressNumber = ((TextView) hasViews.findViewById(com.drabenex.R.id.progress_number));
    }

}
