/*
 * Shows one friend in the friends panel as a row with name, online status, icon and a hidden strip
 * of chat and play options. loadData() fills the row from a UserDTO and shows the options only
 * when the shared options manager's current item is this same user, also handing this row to the
 * manager. The chat and play buttons forward clicks for the loaded user to mListener.
 */
package com.drabenex.gamescommon.menu.friends.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.drabenex.R;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.menu.friends.item.FriendsPanelItem;
import com.drabenex.gamescommon.menu.friends.item.FriendsPanelItemUser;
import com.drabenex.tools.widget.UsernameCustomFontTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName="friends_panel_user_view")
public class FriendsPanelUserView extends FriendsPanelOptionsView {
	
	@ViewById	protected ViewSwitcher userIcon;
	
	@ViewById	protected UsernameCustomFontTextView username;
	@ViewById	protected LinearLayout options;
	@ViewById	protected View userStatus;
	@ViewById	protected View btnChat;
	@ViewById	protected View btnPlay;

	public FriendsPanelUserView(Context context) {
		super(context);
	}
	
	@AfterViews
	protected void configure()
	{	
		// Gives the row the same background drawable as the navigation panel items.
		setBackgroundResource(R.drawable.navigation_panel_item_states);
	}
	
	/**
	 * Call only after the views are bound; user must not be null. The Facebook name is shown only
	 * when the user chose to show it and it is non-empty, otherwise getVisibleUsername() is used.
	 */
	public void loadData(UserDTO user)
	{		
		// Set user name
		if(user.getFb_show_name() && !TextUtils.isEmpty(user.getFacebook_name()))
			username.setUsername(user.getFacebook_name());
		else
			username.setUsername(user.getVisibleUsername());
		
		// Set user status
		if(user.getOnlineStatus() != null) {
			// Only these three statuses change the indicator; any other value, or a null status,
			// leaves the current background as it is.
			switch (user.getOnlineStatus()) {
				case ONLINE:
					userStatus.setBackgroundResource(R.drawable.user_status_connected);
					break;
				case IDLE:
					userStatus.setBackgroundResource(R.drawable.user_status_idle);
					break;
				case OFFLINE:
					userStatus.setBackgroundResource(R.drawable.user_status_disconnected);
					break;
				default:
					break;
			}
		}
		
		// If the current item is selected, show the options
		FriendsPanelItem currentItem = mFriendsPanelOptionsManager.getItem();
		// Example: if the selected item is a user with id 42 and this row loads user 42, the
		// manager now points at this row and the options are visible; a selected item of another
		// kind or id hides them.
		if(currentItem != null && currentItem instanceof FriendsPanelItemUser && 
				((FriendsPanelItemUser)currentItem).getUser().getId().equals(user.getId()))
		{
			mFriendsPanelOptionsManager.setView(this);
			options.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the options' space in the layout.
			options.setVisibility(View.INVISIBLE);
		}
		
		// Assign listeners
		btnChat.setOnClickListener(new OnClickListener()
		{
			// The listeners are set again on every loadData() call, so a click always refers to
			// the user most recently loaded; with no listener set the click does nothing.
			@Override
			public void onClick(View v) 
			{
				// Call the listener to open a chat with this user
				if(mListener != null)
					mListener.onPanelOptionChatClick(user);
			}
		});
		
		btnPlay.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Call the listener to play with this user
				if(mListener != null)
					mListener.onPanelOptionPlayClick(user);
			}
		});
	}

	public ViewSwitcher getUserIcon() {
		return userIcon;
	}
	
	/**
	 * Gives the base options view the strip that holds this row's chat and play buttons.
	 */
	@Override
	protected View getOptions() {
		return options;
	}
}
