/*
 * Makes SearchSectionListItemView concrete by inflating its own layout into itself and binding the
 * two fields through an AndroidAnnotations view-change notifier. Each constructor registers this
 * view as a listener on a private notifier. The first onFinishInflate inflates the layout and
 * fires that notifier, which calls onViewChanged to look up the container and label by id. Both
 * fields stay null until onFinishInflate has run.
 */
package com.drabenex.gamescommon.user.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabenex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchSectionListItemView_ extends SearchSectionListItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a later call doesn't inflate the layout into this
     * view again and add a second set of children.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier annotationDelegate = new OnViewChangedNotifier();

    public SearchSectionListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnnotations();
    }

    public SearchSectionListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnnotations();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.new_game_friends_section_layout, this);
            annotationDelegate.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initAnnotations() {
        // Swaps in this view's notifier so that the static register call attaches the listener to
        // it. It then restores whatever notifier was current before, leaving the shared static
        // state as it found it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationDelegate);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        sectionContainer = hasViews.findViewById(R.id.section_container);
        sectionText = ((TextView) hasViews.findViewById(R.id.section_text_view));
    }
}
