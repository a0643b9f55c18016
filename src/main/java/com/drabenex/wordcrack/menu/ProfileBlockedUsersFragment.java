/*
 * Lists the signed-in user's blocked users in one section, loading them in the background from
 * CommonDataSource on every resume and keeping at most 500 of them. A row's action button asks for
 * confirmation in an AcceptCancelDialogFragment. The row is held in unblockUserHolder from the
 * click until the dialog's accept or cancel callback. On accept the row shows a loading state
 * while the block is removed in the background. It then fades out and leaves the list, or on
 * failure the loading state is cleared and an error toast is shown. ListableBlockedUser adapts
 * each UserDTO to the list's IListableUser, and its unblocking flag drives the row's loading
 * indicator.
 */
package com.drabenex.wordcrack.menu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.Toast;

import com.drabenex.R;
import com.drabenex.gamescommon.analyticsevent.ProfileEvent;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.login.datasource.dto.UserListDTO;
import com.drabenex.gamescommon.profile.ui.BaseUserListFragment;
import com.drabenex.gamescommon.user.UserGridView;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.nationality.Nationality;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.widget.adapter.IFilterableSource;
import com.drabenex.tools.widget.adapter.IListSectionConverter;
import com.drabenex.tools.widget.adapter.ListItem;
import com.drabenex.tools.widget.adapter.ListSection;
import com.drabenex.tools.widget.dialog.AcceptCancelDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class ProfileBlockedUsersFragment extends BaseUserListFragment<ProfileBlockedUsersFragment.ListableBlockedUser> implements AcceptCancelDialogFragment.IDialogOnAcceptCancelListener {

	/**
	 * The same type is used for every item and for the single section, so all rows share one
	 * layout.
	 */
	private static final int ITEM_SECTION_TYPE_DEFAULT = 0;
	
	/**
	 * Holds the one row awaiting confirmation. A second action click before the dialog is answered
	 * replaces it.
	 */
	private ListItem<ListableBlockedUser> unblockUserHolder;
	/**
	 * Loaded lists longer than this are cut to their first entries in onPostExecute.
	 */
	private final int USER_LIST_MAX_BLOCKED_USERS = 500;

	@Bean
	protected AnalyticsLogger mAnalyticsLogger;
	
	@Bean
	protected CommonDataSource mCommonDataSource;
	
	@Bean
	protected CredentialsManager mCredentialsManager;
	
	public static Fragment getNewFragment()
	{
		Fragment frag = new ProfileBlockedUsersFragment_();
		return frag;
	}
	
	/**
	 * How many users are still blocked: those listed, as unblocked rows leave the list.
	 */
	public int blockedUsersRemaining() {
		return getUserCount();
	}
	
	@AfterViews
	protected void afterViews()
	{
		initViews(getString(R.string.blocked_plural));
	}
	
	@Override
	protected void loadUsers()
	{
		String loadingText = getResources().getString(R.string.loading);
		
		new AuthDialogErrorManagedAsyncTask<ProfileBlockedUsersFragment, UserListDTO>(loadingText)
		{

			@Override
			public Object doInBackground() throws Exception 
			{
				return mCommonDataSource.getBlacklist();
			}
			
			@Override
			protected void onPostExecute(ProfileBlockedUsersFragment currentHost, UserListDTO result) 
			{
				super.onPostExecute(currentHost, result);
				
				// For a list of 620 users, subList(0, 500) keeps indices 0 to 499, and that view
				// replaces the DTO's list before it is shown.
				if(result.getList().size() > USER_LIST_MAX_BLOCKED_USERS){
					List<UserDTO> boundedList = result.getList().subList(0, USER_LIST_MAX_BLOCKED_USERS);
					result.setList(boundedList);
				}				
				
				populateUsers( result.getList() ); //poblando la lista con el resultado de getBlacklist
				
				// Taps on a grid user open that user's profile, tagged as coming from the blocked
				// list.
				mList.setListener( new UserGridView.UserActionsListener() { //agregando un listener personalizado

					@Override
					public void onUserClick(Long id) 
					{
						Intent intent = ProfileActivity.getIntent(getActivity(), id, ProfileEvent.ProfileEventFrom.BLOCKED_LIST.toString());
						startActivity(intent);
					}
					
				} );
			}
			
		}.execute(this);
	}
	
	@Override
	protected boolean shouldLoadUsersOnResume()
	{
		// Makes the base class fetch the list again each time the fragment resumes, not only on
		// first display.
		return true;
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void loadActionButton(ImageButton pActionButton, ListableBlockedUser user)
	{
		Drawable dr = getResources().getDrawable(R.drawable.danger_states);
		
		// View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
		// deprecated setBackgroundDrawable. @SuppressLint silences the NewApi lint check for the
		// guarded call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			pActionButton.setBackground(dr);
		}
		else
		{
			pActionButton.setBackgroundDrawable(dr);
		}
	}
	
	@Override
	protected String getEmptyListString(boolean isFiltering) 
	{
		// Filtering with no match gets a "no users found" text, while a truly empty blacklist gets
		// its own message.
		return isFiltering ? getString(R.string.error_find_users) : getString(R.string.empty_user_blacklist);
	}
	
	@Override
	protected void onUserActionClick(final ListItem<ListableBlockedUser> user, final View cellView) 
	{
		// onAccept receives only a Bundle, so the row has to be remembered here to know which user
		// to unblock.
		unblockUserHolder = user;
		
		String username;
		// getFacebookName returns "" when the user hides their Facebook name, so the dialog then
		// falls back to the visible username.
		if ((!TextUtils.isEmpty(user.getItem().getFacebookName())))
		{
			username = user.getItem().getFacebookName();
		}
		else
		{
			username = user.getItem().getName();
		}
		
		final AcceptCancelDialogFragment areYouSureDialog = AcceptCancelDialogFragment.newFragment( getString( R.string.are_you_sure_unblock, 
	    		 																					 username ), 
	    		 																					 getString( R.string.yes ), 
	    		 																					 getString( R.string.no ) );
		// Sets this fragment as the dialog's target, with request code 0.
		areYouSureDialog.setTargetFragment( this, 0 );
		
	    areYouSureDialog.show( getFragmentManager(), "unblock_dialog_tag" );
	}

	@Override
	protected void onUserClick(ListItem<ListableBlockedUser> user) 
	{
		long playerId = user.getItem().getId();
		
		// A zero id is skipped, so no profile is opened for it.
		if(playerId != 0)
		{
			Intent intent = ProfileActivity.getIntent(getActivity(), playerId, ProfileEvent.ProfileEventFrom.BLOCKED_LIST.toString());
			startActivity(intent);
		}
	}
	
	@Override
	protected IListSectionConverter<UserListDTO, ListableBlockedUser> getSectionConverter() 
	{
		return new IListSectionConverter<UserListDTO,ListableBlockedUser>() 
		{
			@Override
			public List<ListSection<ListableBlockedUser>> convertSections(UserListDTO blackList) 
			{
				// Every user becomes one UserItem in a single section, in the order the server
				// returned them.
				ArrayList<ListItem<ListableBlockedUser>> sectionItems = new ArrayList<ListItem<ListableBlockedUser>>();
				ListItem<ListableBlockedUser> playerItem;
				
				for(UserDTO player : blackList.getList())				
				{
					playerItem = new UserItem(new ListableBlockedUser(player), ITEM_SECTION_TYPE_DEFAULT);
					sectionItems.add(playerItem);
				}

				ListSection<ListableBlockedUser> playersSection = new ListSection<ListableBlockedUser>( sectionItems, ITEM_SECTION_TYPE_DEFAULT );
				ArrayList<ListSection<ListableBlockedUser>> sections = new ArrayList<ListSection<ListableBlockedUser>>();
				sections.add(playersSection);
				
				return sections;
			}
		};
	}

	@Override
	public void onAccept( final Bundle pExtras )
	{
		// Taking the row into a local and clearing the field means a later click cannot change
		// which user this task acts on.
		final ListItem<ListableBlockedUser> user = unblockUserHolder;
		unblockUserHolder = null;
		
		new AuthDialogErrorManagedAsyncTask<ProfileBlockedUsersFragment, Void>()
		{
			@Override
	        protected void onPreExecute(FragmentActivity hostActivity)
	        {
				super.onPreExecute(hostActivity);
				
				// onPreExecute runs before the background work, so the row shows its loading state
				// while the request is in flight.
				user.getItem().unblocking = true;
				updateUserView(user);
	        }
			
			@Override
			public Object doInBackground() throws Exception
			{
				mCommonDataSource.removeBlock(user.getItem().getId());
				return null;
			}

			@Override
			protected void onException(ProfileBlockedUsersFragment currentHost, Exception exception)
			{
				super.onException(currentHost, exception);
				
				// On failure the row goes back to its normal state and stays in the list.
				user.getItem().unblocking = false;
				updateUserView(user);
				
				Toast.makeText(getActivity(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void onPostExecute(ProfileBlockedUsersFragment currentHost, Void result)
			{
				super.onPostExecute(currentHost, result);
				
				View rowView = null;
				// Only rows on screen have views. The child index is the position minus the first
				// visible one: if the first visible position is 4 and the match is at 6, the child
				// is index 2.
				final int start = mList.getFirstVisiblePosition();
                final int j = mList.getLastVisiblePosition();
                for (int i = start; i <= j; i++) {
                	if (mList.getItemIdAtPosition(i) == user.getItem().getId()) {
                		rowView = mList.getChildAt(i - start);
                		break;
                	}
                }
                
                // When the row is scrolled off screen, it is removed at once without the fade.
                if (rowView != null) {

					// Fades from fully opaque to transparent over 200 ms, and the row is removed
					// only when the fade ends.
					final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
					animation.setDuration(200);
					
					Animation.AnimationListener al = new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation pAnimation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation pAnimation) {
						}
						
						@Override
						public void onAnimationEnd(Animation pAnimation) {
							removeUserFromList(user);
						}
					};
					
					animation.setAnimationListener(al);
					rowView.startAnimation(animation);
                } else {
                	removeUserFromList(user);
                }
			}
		}.execute(this);
	}
	
	/**
	 * Clears the loading flag and takes the row out of the list; the empty text shows when it was
	 * the last.
	 */
	private void removeUserFromList(ListItem<ListableBlockedUser> user) {
		user.getItem().unblocking = false;
		removeUser(user);
       }

	@Override
	public void onCancel( Bundle pExtras )
	{
		// A cancelled dialog drops the pending row, and nothing changes on the server.
		unblockUserHolder = null;
	}
	
	/**
	 * Filter text is the visible username, followed by a space and the Facebook name when the user
	 * has a Facebook id and shows that name.
	 */
	private class UserItem extends ListItem<ListableBlockedUser> implements IFilterableSource
    {
		public UserItem(ListableBlockedUser item, int sectionType) {
			super(item, sectionType);
		}

		@Override
        public String getFilterableSource()
        {
            ListableBlockedUser player = getItem();
            String source = player.getName();
            
            if( player.getFacebookId() != null && player.getShowFbName() )
            {
            	source += " " + player.getFacebookName();
            }

            return source;
        }
    }
	
	/**
	 * Wraps one UserDTO for the list and adds the unblocking flag. The other accessors pass
	 * through to the DTO.
	 */
	protected class ListableBlockedUser implements IListableUser
	{
		private static final long serialVersionUID = 1207129090290532135L;
		
		private UserDTO player;
		/**
		 * True from the unblock task's pre-execute until the row is removed or the request fails,
		 * and read by showLoading.
		 */
		public boolean unblocking;
		
		public ListableBlockedUser(UserDTO pPlayer)
		{
			player = pPlayer; 
			unblocking = false;
		}

		@Override
		public boolean showActionButton() 
		{
			// The action button is hidden on a row whose id equals the signed-in user's id.
			return this.getId().longValue() != mCredentialsManager.getUserId();
		}

		@Override
		public boolean showLoading()
		{
			return unblocking;
		}

		@Override
		public String getFacebookId()
		{
			return player.getFacebookId();
		}

		@Override
		public Long getId()
		{
			return player.getId();
		}

		@Override
		public String getName() 
		{
			return player.getVisibleUsername();
		}

		@Override
		public boolean isFbShowPicture() 
		{
			return player.isFbShowPicture();
		}
		
		@Override
		public String getFacebookName()
		{	
			// An empty string, rather than the stored name, when the user chose not to show it.
			// Callers test this with TextUtils.isEmpty.
			return player.getFb_show_name() ? player.getFacebook_name() : "";
		}

		@Override
		public String getPhotoUrl() 
		{
			return player.getPhotoUrl();
		}

		@Override
		public Integer getAge() 
		{
			return player.getAge();
		}
		
		@Override
		public Integer getDistance()
		{
			return player.getDistance();
		}
		
		@Override
		public String getEmail() 
		{
			return player.getEmail();
		}
		
		@Override
		public Integer getFriendsInCommon() 
		{
			return player.getFriendsInCommon();
		}
		
		@Override
		public UserDTO.InvitationStatus getInvitationStatus() 
		{
			return player.getInvitationStatus();
		}
		
		@Override
		public boolean getIsAppUser() 
		{
			return player.getIsAppUser();
		}
		
		@Override
		public Nationality getNationality() 
		{
			return player.getNationality();
		}
		
		@Override
		public UserDTO.Status getOnlineStatus() 
		{
			return player.getOnlineStatus();
		}
		
		@Override
		public void setInvitationStatus( final UserDTO.InvitationStatus pInvitationStatus )
		{
			player.setInvitationStatus( pInvitationStatus );
		}

		/**
		 * Returns the raw show flag, which UserItem uses to decide whether the Facebook name joins
		 * the filter text.
		 */
		public boolean getShowFbName() {
			return player.getFb_show_name();
		}
	}
}
