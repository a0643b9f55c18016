/*
 * Subclass that supplies FlagsLayout's preference store at construction and runs initLayout once
 * the view has finished inflating from XML. Each constructor calls injectDependencies. That method
 * swaps this view's own notifier in as the current one, registers the view with it, then restores
 * the previous notifier, so the registration lands only on this instance's injector.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drabenex.gamescommon.PreferenceStoreFactory;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FlagsLayout_
    extends FlagsLayout
    implements HasViews, OnViewChangedListener
{

    private boolean viewInflated = false;

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public FlagsLayout_(Context context) {
        super(context);
        injectDependencies();
    }

    public FlagsLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public FlagsLayout_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        injectDependencies();
    }

    public FlagsLayout_(Context context, AttributeSet attrs, int defaultStyle, int defaultRes) {
        super(context, attrs, defaultStyle, defaultRes);
        injectDependencies();
    }

    @Override
    public void onFinishInflate() {
        // onFinishInflate can run more than once; the flag makes initLayout run, through
        // onViewChanged, only on the first call.
        if (!viewInflated) {
            viewInflated = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void injectDependencies() {
        OnViewChangedNotifier previousV = OnViewChangedNotifier.replaceNotifier(injector);
        preferences = PreferenceStoreFactory.getInstance(this.getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousV);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initLayout();
    }

}
