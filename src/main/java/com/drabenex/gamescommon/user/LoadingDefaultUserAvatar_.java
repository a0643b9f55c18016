/*
 * Inflates the loading avatar layout into this view and then binds the progress bar and default
 * icon. Each constructor registers this view as a listener on its own notifier. The first
 * onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged to look
 * up the children.
 */
package com.drabenex.gamescommon.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.drabenex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoadingDefaultUserAvatar_
    extends LoadingDefaultUserAvatar
    implements HasViews, OnViewChangedListener
{

    private boolean isInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public LoadingDefaultUserAvatar_(Context context) {
        super(context);
        registerNotifier();
    }

    public LoadingDefaultUserAvatar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerNotifier();
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and binding happen once, even if onFinishInflate runs again.
        if (!isInflated) {
            isInflated = true;
            inflate(getContext(), R.layout.common_user_loading_default_avatar, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerNotifier() {
    	// Swaps in this view's notifier so registration lands on it, then restores the previous
    	// global notifier.
    	OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressBar = (ProgressBar) hasViews.findViewById(R.id.progressBar);
        // The progress bar must be found first; findDefaultIcon throws if the icon child is
        // missing.
        findDefaultIcon();
    }

}
