/*
 * Makes FlagItemView concrete by inflating the flag item layout into itself. The tick, flag and
 * name fields are bound through a private OnViewChangedNotifier that each constructor registers
 * this view with. create builds one in code. Because no XML inflation then calls onFinishInflate,
 * create calls it itself so that the view is inflated and bound before it is returned.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FlagItemView_ extends FlagItemView
        implements HasViews, OnViewChangedListener {

    /**
     * create calls onFinishInflate directly. This flag keeps a later call, from the framework or
     * from code, from inflating the layout a second time.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public FlagItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnnotations();
    }

    public FlagItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnnotations();
    }

    public FlagItemView_(Context context) {
        super(context);
        initAnnotations();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.common_flag_item_layout, this);
            annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initAnnotations() {
        // Swaps in this view's notifier so that the static register call attaches the listener to
        // it, then restores the previous notifier for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the inflated children; an id missing from the layout
        // leaves its field null.
        tickImage = ((ImageView) hasViews.findViewById(R.id.flag_tick));
        flagImage = ((ImageView) hasViews.findViewById(R.id.flag_image));
        nameText = ((TextView) hasViews.findViewById(R.id.flag_name));
    }

    /**
     * Returns the base type, but the instance is a FlagItemView_ whose fields are already bound,
     * so setLanguage can be called on it right away.
     */
    public static FlagItemView create(Context context) {
        FlagItemView_ flagItemView = new FlagItemView_(context);
        flagItemView.onFinishInflate();
        return flagItemView;
    }
}
