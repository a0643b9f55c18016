/*
 * Shows one user row with an avatar, title, subtitle and action widgets; UsersListItemView_
 * assigns those fields after inflation. The row holds a UserDTO and an ItemCallback, and each tap
 * handler passes the stored user to the matching callback method. Handlers other than the follow
 * tap do nothing when no callback is set. Long presses on chat and play open a Tooltip, which is
 * kept in a field so that onDetachedFromWindow or the back key can hide it.
 */
package com.drabenex.gamescommon.user.list;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drabenex.R;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.view.AvatarView;
import com.drabenex.utils.KeyboardUtils;
import com.drabenex.widget.Tooltip;

public class UsersListItemView extends LinearLayout {

    protected AvatarView avatarView;
    protected TextView titleText;
    protected TextView subtitleText;
    protected ViewSwitcher actionsSwitcher;
    protected TextView followText;
    protected ImageView chatImage;
    protected ImageView playImage;

    private UserDTO user;
    private ItemCallback callback;
    private Tooltip tooltip;

    public UsersListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public UsersListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A non-null callback makes the row clickable and long-clickable. Passing null clears the
     * click and long-click listeners.
     */
    public void setCallback(ItemCallback callback) {
        // The row-wide click and long-click listeners exist only while a callback is set, so a row
        // without one doesn't react to taps on its body.
        this.callback = callback;
        if (this.callback != null) {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user field is read when the tap happens, so the callback gets whichever
                    // user the row holds at that moment, not the one it held when setCallback ran.
                    UsersListItemView.this.callback.onItemClick(user);
                }
            });
            setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    UsersListItemView.this.callback.onItemLongClick(user, UsersListItemView.this);
                    // Returning true consumes the long press, so no ordinary click is performed
                    // after it.
                    return true;
                }
            });
        } else {
            setOnClickListener(null);
            setOnLongClickListener(null);
        }
    }

    void onAvatarClicked() {
        if (callback != null) {
            callback.onAvatarClick(user);
        }
    }

    void onFollowClicked(View v) {
        // An app user goes to onAppUserClick. Anyone else goes to onInviteClick unless their
        // status is already INVITED, in which case nothing happens. Neither branch fires without a
        // callback; for example, an app user with a null callback falls through both tests.
        if (user.getIs_app_user() && callback != null) {
            callback.onAppUserClick(user);
        } else if (user.getInvitationStatus() != UserDTO.InvitationStatus.INVITED && callback != null) {
            callback.onInviteClick(user);
        }
    }

    void onChatClicked(View v) {
        if (callback != null) {
            callback.onChatClick(user);
        }
    }

    void showChatTooltip(View v) {
        // The new tooltip replaces the field's reference, and only the tooltip held there is
        // hidden later on detach or back.
        tooltip = new Tooltip(getContext());
        tooltip.setText(getResources().getString(R.string.send_message));
        // When v is the chat image itself, findViewById matches the view's own id, so the tooltip
        // is anchored directly below the pressed image.
        View chat = v.findViewById(R.id.friends_list_item_chat_image);
        tooltip.showAsDropDown(chat);
    }

    void onPlayClicked(View v) {
        // The soft keyboard is hidden before the play tap is reported, and it is hidden even when
        // no callback is set.
        KeyboardUtils.hideKeyboard(getContext(), getApplicationWindowToken());
        if (callback != null) {
            callback.onPlayClick(user);
        }
    }

    void showPlayTooltip(View v) {
        tooltip = new Tooltip(getContext());
        tooltip.setText(getResources().getString(R.string.challenge));
        View chat = v.findViewById(R.id.friends_list_item_play_image);
        tooltip.showAsDropDown(chat);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Hides any open tooltip when the row leaves the window, so the popup doesn't outlive the
        // view it is anchored to.
        if (tooltip != null) {
            tooltip.hide();
            tooltip = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key closes an open tooltip and is always consumed
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if(tooltip != null){
                tooltip.hide();
                tooltip = null;
            }
            handled = true;
        } else {
            // Keys other than back get the default pre-IME handling, and that result is returned.
            handled = super.onKeyPreIme(keyCode, event);
        }

        return handled;
    }

    /**
     * Receives the row's user for each kind of tap. onItemLongClick also gets this row view, which
     * can serve as an anchor for a popup or menu.
     */
    public static interface ItemCallback {
        void onItemClick(UserDTO user);

        void onItemLongClick(UserDTO user, View over);

        void onAvatarClick(UserDTO user);

        void onInviteClick(UserDTO user);

        void onAppUserClick(UserDTO user);

        void onChatClick(UserDTO user);

        void onPlayClick(UserDTO user);
    }
}
