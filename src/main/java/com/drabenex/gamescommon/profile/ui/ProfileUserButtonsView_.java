/*
 * Subclass of ProfileUserButtonsView that inflates the profile_buttons layout into itself and
 * binds its child views. Each constructor registers the view with its own OnViewChangedNotifier
 * and sets the analytics logger. The first onFinishInflate inflates the layout and fires that
 * notifier, which calls onViewChanged; that method looks up each child by id and then runs the
 * inherited init. The static build methods construct the view and call onFinishInflate themselves,
 * for views created in code.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.tools.widgetv2.CustomLinearButton;
import com.drabenex.wordcrack.lite.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileUserButtonsView_
    extends ProfileUserButtonsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs both from build and
     * from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileUserButtonsView_(Context context) {
        super(context);
        init_();
    }

    public ProfileUserButtonsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view created in code never receives onFinishInflate from a layout inflater, so it is
     * called here to add the children.
     */
    public static ProfileUserButtonsView build(Context context) {
        ProfileUserButtonsView_ instance = new ProfileUserButtonsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.profile_buttons, this);
            // Notifying after inflating lets the id lookups in onViewChanged find the new
            // children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration goes to it. Afterwards the previous
        // notifier is restored so an enclosing component keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mAnalyticsLogger = AnalyticsLogger_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ProfileUserButtonsView build(Context context, AttributeSet attrs) {
        ProfileUserButtonsView_ instance = new ProfileUserButtonsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        facebookAvatars = ((ProfileFacebookFriendsButton) hasViews.findViewById(R.id.facebookAvatars));
        blockedCount = ((TextView) hasViews.findViewById(R.id.blockedCount));
        chatButton = ((CustomLinearButton) hasViews.findViewById(R.id.chatButton));
        inviteButton = ((CustomLinearButton) hasViews.findViewById(R.id.inviteButton));
        addFriendButton = ((CustomLinearButton) hasViews.findViewById(R.id.addFriendButton));
        playButton = ((CustomLinearButton) hasViews.findViewById(R.id.playButton));
        addFriendButtonImage = ((ImageView) hasViews.findViewById(R.id.addFriendButtonImage));
        editButton = ((CustomLinearButton) hasViews.findViewById(R.id.editButton));
        friendsButton = ((CustomLinearButton) hasViews.findViewById(R.id.friendsButton));
        friendsCount = ((TextView) hasViews.findViewById(R.id.friendsCount));
        noFriendsImage = ((ImageView) hasViews.findViewById(R.id.noFriendsImage));
        blockedButton = ((CustomLinearButton) hasViews.findViewById(R.id.blockedButton));
        addFriendButtonText = ((TextView) hasViews.findViewById(R.id.addFriendButtonText));
        // Runs only after every child field above has been assigned.
        init();
    }

}
