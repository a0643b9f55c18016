/*
 * Makes UsersListItemView concrete by inflating the friends list item layout into itself. On the
 * first onFinishInflate it binds the seven widget fields by id and wires the chat, play, follow
 * and avatar taps to the handlers of the base class. Binding runs through a private
 * OnViewChangedNotifier that each constructor registers this view with, so onViewChanged runs only
 * when notifyViewChanged fires after inflation. Taps on the row as a whole are not wired here;
 * setCallback adds them.
 */
package com.drabenex.gamescommon.user.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drabenex.R;
import com.drabenex.gamescommon.view.AvatarView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UsersListItemView_ extends UsersListItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a repeated call doesn't inflate a second copy of
     * the layout into this view or bind the listeners again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier annotationDelegate = new OnViewChangedNotifier();

    public UsersListItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnnotations();
    }

    public UsersListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnnotations();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.friends_list_item_layout, this);
            annotationDelegate.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initAnnotations() {
        // Temporarily swaps in this view's notifier so that the static register call attaches the
        // listener to it, then puts back the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationDelegate);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id among the inflated children. A widget missing from the
        // layout leaves its field null, and the checks below then skip wiring its listeners.
        subtitleText = ((TextView) hasViews.findViewById(R.id.friends_list_item_subtittle));
        titleText = ((TextView) hasViews.findViewById(R.id.friends_list_item_tittle));
        followText = ((TextView) hasViews.findViewById(R.id.friends_list_item_follow));
        chatImage = ((ImageView) hasViews.findViewById(R.id.friends_list_item_chat_image));
        avatarView = ((AvatarView) hasViews.findViewById(R.id.friends_list_item_avatar));
        actionsSwitcher = ((ViewSwitcher) hasViews.findViewById(R.id.friends_list_item_actions_switcher));
        playImage = ((ImageView) hasViews.findViewById(R.id.friends_list_item_play_image));
        // A tap on the chat image reports a chat request. A long press shows the chat tooltip and
        // returns true, so the tap listener doesn't also fire for the same press.
        if (chatImage != null) {
            chatImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsersListItemView_.this.onChatClicked(view);
                }
            });
            chatImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    UsersListItemView_.this.showChatTooltip(view);
                    return true;
                }
            });
        }
        // Only a tap is wired on the follow label; onFollowClicked decides from the user's
        // app-user flag and invitation status whether it means a visit or an invite.
        if (followText != null) {
            followText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsersListItemView_.this.onFollowClicked(view);
                }
            });
        }
        // The avatar tap goes to onAvatarClicked, which ignores the view and reports the stored
        // user.
        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsersListItemView_.this.onAvatarClicked();
                }
            });
        }
        // Mirrors the chat wiring: a tap reports a play request after hiding the keyboard, and a
        // long press shows the challenge tooltip and consumes the press.
        if (playImage != null) {
            playImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsersListItemView_.this.onPlayClicked(view);
                }
            });
            playImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    UsersListItemView_.this.showPlayTooltip(view);
                    return true;
                }
            });
        }
    }
}
