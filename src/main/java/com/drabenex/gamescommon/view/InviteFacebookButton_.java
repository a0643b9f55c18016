/*
 * Subclass of InviteFacebookButton that fills the view with the dashboard_invite_fb layout and
 * then notifies AndroidAnnotations view-change listeners once the children exist. Every
 * constructor calls init_. The static build methods construct an instance and call onFinishInflate
 * themselves, because Android calls onFinishInflate automatically only when the view is inflated
 * from XML.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drabenex.wordcrack.lite.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteFacebookButton_
    extends InviteFacebookButton
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InviteFacebookButton_(Context context) {
        super(context);
        init_();
    }

    public InviteFacebookButton_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public InviteFacebookButton_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static InviteFacebookButton build(Context context, AttributeSet attrs, int defStyle) {
        InviteFacebookButton_ instance = new InviteFacebookButton_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The alreadyInflated_ flag makes inflation and notification happen once even if
        // onFinishInflate runs again, while super.onFinishInflate is still called every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dashboard_invite_fb, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier and immediately restores the previous one, so the global
        // notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static InviteFacebookButton build(Context context, AttributeSet attrs) {
        InviteFacebookButton_ instance = new InviteFacebookButton_(context, attrs);
        instance.onFinishInflate();
        return instance;

    }

    public static InviteFacebookButton build(Context context) {
        InviteFacebookButton_ instance = new InviteFacebookButton_(context);
        instance.onFinishInflate();
        return instance;
    }

}
