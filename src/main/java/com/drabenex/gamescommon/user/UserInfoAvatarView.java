/*
 * Shows a user profile as a square card: avatar, online status, names, flag, distance, age,
 * shared-friend count and an invite button. The view fields are bound by the subclass after
 * inflation, so setUser must run only after that. The setUser overloads funnel into the
 * three-argument form, which hides or shows each child depending on which profile values are null.
 * The invite button calls the current callback at click time, and detaching from the window drops
 * the callback.
 */
package com.drabenex.gamescommon.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.UserProfile;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.view.AvatarView;
import com.drabenex.tools.nationality.NationalityManager;

public class UserInfoAvatarView extends FrameLayout{

	protected AvatarView avatar;
	protected View statusView;
	protected TextView usernameView;
	protected TextView usernameAtView;
	protected TextView distanceView;
	protected TextView sharedFriendsView;
	protected View sharedFriendsIconView;
	protected TextView ageView;
	protected View infoContainer;
	protected ImageView flagView;
	protected Button inviteButton;
	/**
	 * Read when the button is clicked rather than when setUser runs, so it may be set before or
	 * after setUser.
	 */
	private InviteCallback inviteCallback;
	
	public UserInfoAvatarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public UserInfoAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserInfoAvatarView(Context context) {
		super(context);
	}

	/**
	 * Passes an empty usernameAt, which makes the profile's own name the shown name.
	 */
	public void setUser(UserProfile user){
		setUser(user, ""); 
	}
	

	public void setUser(UserProfile user, String usernameAt){
		setUser(user, usernameAt, true);
	}
	
	public void setUser(final UserProfile user, String usernameAt, boolean showUserInfo){
		// A profile with no name gets a placeholder avatar; the status view keeps its earlier
		// state because the method returns before it is updated.
		if(user.getName() == null){
			avatar.showDefaultAvatarWithName("");
			infoContainer.setVisibility(View.INVISIBLE);
			inviteButton.setVisibility(View.INVISIBLE);
			return;
		}
		
		infoContainer.setVisibility(View.VISIBLE);
		
		if(user.getOnlineStatus() != null){
			switch (user.getOnlineStatus()) {
			case ONLINE:
				statusView.setBackgroundResource(R.drawable.user_avatar_status_connected);
				break;
			case IDLE:
				statusView.setBackgroundResource(R.drawable.user_avatar_status_idle);
				break;
			case OFFLINE:
				statusView.setBackgroundResource(R.drawable.user_avatar_status_disconnected);
				break;
			}
			
			statusView.setVisibility(View.VISIBLE);
		}else{
			statusView.setVisibility(View.INVISIBLE);
		}
			
		// With user info off, only the avatar and status stay visible.
		if(!showUserInfo){
			avatar.setUser(user);	
			usernameView.setVisibility(View.INVISIBLE);
			usernameAtView.setVisibility(View.INVISIBLE);		
			flagView.setVisibility(View.INVISIBLE);
			distanceView.setVisibility(View.INVISIBLE);
			ageView.setVisibility(View.INVISIBLE);
			sharedFriendsView.setVisibility(View.INVISIBLE);
			inviteButton.setVisibility(View.INVISIBLE);
			sharedFriendsIconView.setVisibility(View.INVISIBLE);
			return;
		}
		
		// A non-empty usernameAt becomes the main name, and the visible username is added on a
		// second line only when it differs ignoring case, so "Ana" with "ana" shows one line.
		if(usernameAt != null && !usernameAt.equals("")){ 
			
			avatar.setUser(user);
						
			usernameView.setText(usernameAt);
			
			try {
				String visibleUsername = ((UserDTO)user).getVisibleUsername();
				
				if(usernameAt.compareToIgnoreCase(visibleUsername) != 0){
					usernameAtView.setVisibility(View.VISIBLE);
					usernameAtView.setText(visibleUsername);
				}else{
					usernameAtView.setVisibility(View.GONE);
				}
			} catch (ClassCastException e) {
				usernameAtView.setVisibility(View.GONE);
			}
			
		}else{
			avatar.setUser(user);	
			usernameView.setText(user.getName());
			usernameAtView.setVisibility(View.GONE);
		}

		if(user.getNationality() != null) {
			flagView.setVisibility(View.VISIBLE);
			
			Drawable flag = NationalityManager.getFlag(getContext(), user.getNationality()); 
			flagView.setImageDrawable(flag);
		}else{
			flagView.setVisibility(View.GONE);
		}
		
		
		if(user.getDistance() != null){
			distanceView.setVisibility(View.VISIBLE);
			// The distance is divided by 1000 and shown with two decimals in the default locale;
			// 1534 becomes "1.53".
			distanceView.setText(getContext().getString(R.string.opponents_distance, String.format("%.2f", user.getDistance()/1000d)));
		}else{
			distanceView.setVisibility(View.GONE);
		}
		
		if(user.getAge() != null){
			ageView.setVisibility(View.VISIBLE);
			ageView.setText(Integer.toString(user.getAge()));
		}else{
			ageView.setVisibility(View.GONE);
		}
		
		if(user.getFriendsInCommon() != null){
			sharedFriendsIconView.setVisibility(View.VISIBLE);
			sharedFriendsView.setVisibility(View.VISIBLE);
			sharedFriendsView.setText(user.getFriendsInCommon().toString());
		}else{
			sharedFriendsIconView.setVisibility(View.INVISIBLE);
			sharedFriendsView.setVisibility(View.INVISIBLE);
		}
		
		if(user.getIsAppUser())
		{
			inviteButton.setVisibility(View.INVISIBLE);
		}else{
			inviteButton.setVisibility(View.VISIBLE);
						
			// INVITING and INVITED both lock the button pressed and disabled and differ only in
			// label; only NOT_INVITED installs a click listener.
			switch (user.getInvitationStatus()) {
			case INVITING:
				inviteButton.setPressed(true);
				inviteButton.setEnabled(false);
				inviteButton.setFocusable(false);
				
				inviteButton.setText(R.string.invite);
				break;
			case INVITED:
				inviteButton.setPressed(true);
				inviteButton.setEnabled(false);
				inviteButton.setFocusable(false);
				
				inviteButton.setText(R.string.invited);
				break;
			case NOT_INVITED:
				inviteButton.setPressed(false);
				inviteButton.setEnabled(true);
				inviteButton.setFocusable(true);

				inviteButton.setText(R.string.invite);
				inviteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(inviteCallback != null)
							inviteCallback.onInvite(user);
					}
				});
				
				break;
			}
		}
	}
	
	public interface InviteCallback{
		void onInvite(UserProfile user);
	}
	
	public void setInviteCallback(InviteCallback callback){
		this.inviteCallback = callback;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		int width =  MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		// Keep the view square, using the smaller side when the height is known
		if(width > height && height > 0) widthMeasureSpec= heightMeasureSpec;
		
		// Both sides use the chosen width spec: 300 wide by 200 high measures 200 by 200, while
		// 200 wide by 300 high stays 200 by 200.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing the callback means clicks after reattaching do nothing until setInviteCallback
		// is called again.
		this.inviteCallback = null;
		super.onDetachedFromWindow();
	}
	
}
