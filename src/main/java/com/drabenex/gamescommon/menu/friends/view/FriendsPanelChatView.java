package com.drabenex.gamescommon.menu.friends.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drabenex.R;
import com.drabenex.gamescommon.datasource.dto.ChatHeaderDTO;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.menu.friends.item.FriendsPanelItem;
import com.drabenex.gamescommon.menu.friends.item.FriendsPanelItemChat;
import com.drabenex.tools.widget.UsernameCustomFontTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName="friends_panel_chat_view")
public class FriendsPanelChatView extends FriendsPanelOptionsView {
	
	@ViewById	protected ViewSwitcher userIcon;
	
	@ViewById	protected UsernameCustomFontTextView username;
	@ViewById	protected TextView unreadMessages;
	@ViewById	protected TextView lastChat;
	
	@ViewById	protected LinearLayout options;
	@ViewById	protected View userStatus;
	@ViewById	protected View btnProfile;
	@ViewById	protected View btnDelete;

	public FriendsPanelChatView(Context context) {
		super(context);
	}
	
	@AfterViews
	protected void configure()
	{	
		setBackgroundResource(R.drawable.navigation_panel_item_states);
	}
	
	/**
	 * Rebinds every row view from the header. The Facebook name is shown only when the user opted
	 * in and the name is not empty.
	 */
	public void loadData(ChatHeaderDTO chatHeader)
	{
		final UserDTO user = chatHeader.getUser();
		
		// Set user name
		if(user.getFb_show_name() && !TextUtils.isEmpty(user.getFacebook_name()))
			username.setUsername(user.getFacebook_name());
		else
			username.setUsername(user.getVisibleUsername());
		
		// Set user status
		if(user.getOnlineStatus() != null) {
			// A null status skips this switch, so the indicator keeps whatever background it had
			// before.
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
		
		// Set last message and pending messages
		if(TextUtils.isEmpty(chatHeader.getLastText())) 
		{
			// GONE collapses the line when the last text is null or empty.
			lastChat.setVisibility(View.GONE);
		}
		else
		{
			lastChat.setVisibility(View.VISIBLE);
			lastChat.setText(chatHeader.getLastText());
		}
	
		// The badge stays hidden for zero and negative counts.
		if(chatHeader.getUnreadCount() > 0)
		{
			this.unreadMessages.setVisibility(View.VISIBLE);
			this.unreadMessages.setText(Integer.toString(chatHeader.getUnreadCount()));
		}
		else
		{
			this.unreadMessages.setVisibility(View.GONE);
		}
		
		// If the current item is selected, show the options
		FriendsPanelItem currentItem = mFriendsPanelOptionsManager.getItem();
		// Matching is by user id, so the open options follow the user when the row is rebound. A
		// user-item selection never opens options on a chat row.
		if(currentItem != null && currentItem instanceof FriendsPanelItemChat && 
				((FriendsPanelItemChat)currentItem).getChatHeader().getUser().getId() == chatHeader.getUser().getId())
		{
			// Registers this row with the options manager as the one currently showing options.
			mFriendsPanelOptionsManager.setView(this);
			options.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE, not GONE, keeps the row height the same whether or not options show.
			options.setVisibility(View.INVISIBLE);
		}
		
		// Assign listeners
		btnProfile.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Call the listener to ask for the user profile
				if(mListener != null)
					mListener.onPanelOptionProfileClick(user);
			}
		});
		
		btnDelete.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Call the listener to delete the conversation
				if(mListener != null)
					mListener.onPanelOptionDeleteClick(user);
			}
		});
	}

	public ViewSwitcher getUserIcon() {
		return userIcon;
	}
	
	@Override
	protected View getOptions() {
		return options;
	}
}
