/*
 * Subclass that inflates the more cell's own layout into itself, binds the text, the four
 * thumbnails and the container, then builds the thumbnail list. create is the path for building
 * the view in code: a view built in code is not inflated from XML, so create calls onFinishInflate
 * itself to inflate and bind. injectDependencies registers the view on its own notifier, which is
 * swapped in only for that call, so notifyViewChanged reaches this instance.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FlagsMoreItemView_
    extends FlagsMoreItemView
    implements HasViews, OnViewChangedListener
{

    private boolean viewInflated = false;

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public FlagsMoreItemView_(Context context) {
        super(context);
        injectDependencies();
    }

    public FlagsMoreItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public FlagsMoreItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        injectDependencies();
    }

    public static FlagsMoreItemView create(Context context) {
        FlagsMoreItemView_ instance = new FlagsMoreItemView_(context);
        // Without this call the fields stay null and setLanguages would fail on the thumbnail
        // list.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated twice if onFinishInflate is called again
        // later.
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), com.drabenex.R.layout.common_flagsmore_layout, this);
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
        moreFlagsText = ((TextView) hasViews.findViewById(com.drabenex.R.id.more_flags_text));
        secondFlag = ((ImageView) hasViews.findViewById(com.drabenex.R.id.flag_more_02));
        fourthFlag = ((ImageView) hasViews.findViewById(com.drabenex.R.id.flag_more_04));
        firstFlag = ((ImageView) hasViews.findViewById(com.drabenex.R.id.flag_more_01));
        moreFlagsContainer = hasViews.findViewById(com.drabenex.R.id.ll_more_flags);
        thirdFlag = ((ImageView) hasViews.findViewById(com.drabenex.R.id.flag_more_03));
        // Runs only after all four thumbnails are bound, because it stores them in order.
        initFlagImages();
    }

}
