/*
 * Shows one user's favourites list, fetched through mCommonDataSource.getFavorites and capped at
 * 500 entries. Each UserDTO is wrapped in a ListableFriend, and all of them go into a single list
 * section; UserItem adds the text used for filtering. Tapping a row opens that player's profile,
 * and the action button opens a chat for a result. mReloadUsersOnResume links the lifecycle
 * methods: onResume sets it, onActivityResult clears it after a chat returns, and
 * shouldLoadUsersOnResume reports it to the base class.
 */
package com.drabenex.wordcrack.menu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;

import com.drabenex.R;
import com.drabenex.gamescommon.analyticsevent.ChatEvent;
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
import com.drabenex.wordcrack.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class ProfileFriendsFragment extends BaseUserListFragment<ProfileFriendsFragment.ListableFriend> {
    /**
     * Largest number of entries kept from the server response; anything past it is dropped before
     * display.
     */
    private final int USER_LIST_MAX_FRIENDS = 500;
    private static final int ITEM_SECTION_TYPE_DEFAULT = 0;
    /**
     * Tags chat launches so onActivityResult can tell a return from the chat screen apart from
     * other results.
     */
    private final int CHAT_ACTIVITY_REQUEST_CODE = 1;

    /**
     * Starts true so the first resume loads the list.
     */
    private boolean mReloadUsersOnResume = true;

    private long mUserId;
    private String mUsername;

    @Bean
    protected CommonDataSource mCommonDataSource;

    @Bean
    protected CredentialsManager mCredentialsManager;

    @Bean
    protected AnalyticsLogger mAnalyticsLogger;

    public static Fragment getNewFragment(long pUserId, String pUsername) {
        ProfileFriendsFragment frag = new ProfileFriendsFragment_();
        frag.mUserId = pUserId;
        frag.mUsername = pUsername;
        return frag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset only after super.onResume() returns. A false left by onActivityResult,
        // which Android delivers before onResume, is therefore still set during the superclass
        // call, and later resumes reload again.
        mReloadUsersOnResume = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHAT_ACTIVITY_REQUEST_CODE) {
            mReloadUsersOnResume = false;
        }
    }

    @AfterViews
    protected void afterViews() {
        initViews(getString(R.string.friend_plural));
    }

    @Override
    protected void loadUsers() {
        String loadingText = getResources().getString(R.string.loading);
        // The task shows loadingText while working, and execute(this) makes this fragment the host
        // passed to onPostExecute.
        new AuthDialogErrorManagedAsyncTask<ProfileFriendsFragment, UserListDTO>(loadingText) {

            @Override
            public Object doInBackground() throws Exception {
                // Runs off the main thread and returns the favourites of the viewed user, mUserId,
                // not necessarily the logged-in user.
                return mCommonDataSource.getFavorites(mUserId);
            }

            @Override
            protected void onPostExecute(ProfileFriendsFragment currentHost, UserListDTO result) {
                super.onPostExecute(currentHost, result);
                // Example: 730 entries become subList(0, 500), which holds indices 0 to 499; a
                // list of 500 or fewer is left as it is.
                if (result.getList().size() > USER_LIST_MAX_FRIENDS) {
                    List<UserDTO> boundedList = result.getList().subList(0, USER_LIST_MAX_FRIENDS);
                    result.setList(boundedList);
                }
                // The cap is applied before the list reaches populateUsers, so no more than 500
                // entries are shown.
                populateUsers(result.getList());
                // Clicks handled by the grid itself open the profile tagged FRIENDS_LIST, as
                // onUserClick does.
                mList.setListener(new UserGridView.UserActionsListener() {
                    @Override
                    public void onUserClick(Long userId) {
                        Intent profileIntent = ProfileActivity.getIntent(getActivity(), userId, ProfileEvent.ProfileEventFrom.FRIENDS_LIST.toString());
                        startActivity(profileIntent);
                    }
                });
            }
        }.execute(this);

    }

    @Override
    protected boolean shouldLoadUsersOnResume() {
        return mReloadUsersOnResume;
    }

    /**
     * The same success_states background is used for every row. The SDK check keeps the API 16
     * setBackground call off older devices, which is why the NewApi lint warning is suppressed.
     */
    @SuppressLint("NewApi")
    @Override
    protected void loadActionButton(ImageButton button, ListableFriend user) {
        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.success_states);
        if (Build.VERSION.SDK_INT >= 16) {
            button.setBackground(backgroundDrawable);
        } else {
            button.setBackgroundDrawable(backgroundDrawable);
        }
    }

    @Override
    protected String getEmptyListString(boolean isFiltering) {
        // Chooses the message in this order: while filtering, the no-match text; otherwise, if the
        // viewed user is the logged-in one, the own-list text; otherwise the other-user text with
        // mUsername put into its format placeholder.
        return isFiltering ? getString(R.string.error_find_users) :
                mCredentialsManager.getUserId() == mUserId ?
                        getString(R.string.empty_user_friendlist) :
                        String.format(getString(R.string.empty_other_friendlist), mUsername);
    }

    @Override
    protected void onUserClick(ListItem<ListableFriend> friend) {
        long playerId = friend.getItem().getId();
        // An id of 0 opens no profile.
        if (playerId != 0) {
            Intent intent = ProfileActivity.getIntent(getActivity(), playerId, ProfileEvent.ProfileEventFrom.FRIENDS_LIST.toString());
            startActivity(intent);
        }
    }

    @Override
    protected void onUserActionClick(ListItem<ListableFriend> friend, View cellView) {
        // Opened for a result with CHAT_ACTIVITY_REQUEST_CODE, so coming back from the chat skips
        // the reload. getDisplayName passes the plain name, not the visible username shown in the
        // list.
        Intent intent = ChatActivity.getIntent(getActivity(), friend.getItem().getId(), friend.getItem().getDisplayName(), false,
                ChatEvent.ChatEventFrom.FRIEND_LIST);
        startActivityForResult(intent, CHAT_ACTIVITY_REQUEST_CODE);
    }

    @Override
    protected IListSectionConverter<UserListDTO, ProfileFriendsFragment.ListableFriend> getSectionConverter() {
        // Always returns exactly one section of type ITEM_SECTION_TYPE_DEFAULT, holding every
        // player in server order; an empty list still gives one empty section.
        return new IListSectionConverter<UserListDTO, ProfileFriendsFragment.ListableFriend>() {
            @Override
            public List<ListSection<ListableFriend>> convertSections(UserListDTO players) {
                ArrayList<ListItem<ListableFriend>> sectionItems = new ArrayList<>();
                for (UserDTO player : players.getList()) {
                    ListItem<ListableFriend> playerItem =
                            new UserItem(new ListableFriend(player), ITEM_SECTION_TYPE_DEFAULT);
                    sectionItems.add(playerItem);
                }
                ListSection<ListableFriend> playersSection = new ListSection<ListableFriend>(sectionItems, ITEM_SECTION_TYPE_DEFAULT);
                ArrayList<ListSection<ListableFriend>> sections = new ArrayList<ListSection<ListableFriend>>();
                sections.add(playersSection);
                return sections;
            }
        };
    }

    /**
     * List row whose filter text combines the visible username and, when allowed, the Facebook
     * name.
     */
    private class UserItem extends ListItem<ListableFriend> implements IFilterableSource {

        public UserItem(ListableFriend item, int sectionType) {
            super(item, sectionType);
        }

        @Override
        public String getFilterableSource() {
            ListableFriend player = getItem();
            String source = player.getName();
            // The Facebook name is added only when a Facebook id exists and fb_show_name is true.
            // Example: "abc" with Facebook name "Abc Def" filters as "abc Abc Def"; without either
            // condition it stays "abc".
            if (player.getFacebookId() != null) {
                source += player.getShowFbName() ? " " + player.getFacebookName() : "";
            }
            return source;
        }
    }

    /**
     * Wraps a UserDTO as an IListableUser, and nearly every getter passes straight through to it.
     * setInvitationStatus changes the wrapped DTO itself.
     */
    protected class ListableFriend implements IListableUser {
        private static final long serialVersionUID = 7506140826984258358L;
        private UserDTO player;

        public ListableFriend(UserDTO player) {
            this.player = player;
        }

        @Override
        public boolean showActionButton() {
            // Hides the action (chat) button on the logged-in user's own entry.
            return getId() != mCredentialsManager.getUserId();
        }

        @Override
        public boolean showLoading() {
            return false;
        }

        @Override
        public String getFacebookId() {
            return player.getFacebookId();
        }

        @Override
        public Long getId() {
            return player.getId();
        }

        @Override
        public String getName() {
            // The list shows the visible username, while getDisplayName returns the DTO's plain
            // name.
            return player.getVisibleUsername();
        }
        
        @Override
        public boolean isFbShowPicture() {
            return player.isFbShowPicture();
        }

        @Override
        public String getFacebookName() {
            // Returns an empty string rather than the name when the player has turned off showing
            // it.
            return player.getFb_show_name() ? player.getFacebook_name() : "";
        }

        public String getDisplayName() {
            return player.getName();
        }

        public boolean getShowFbName() {
            return player.getFb_show_name();
        }

        @Override
        public String getPhotoUrl() {
            return player.getPhotoUrl();
        }

        @Override
        public Integer getAge() {
            return player.getAge();
        }

        @Override
        public Integer getDistance() {
            return player.getDistance();
        }

        @Override
        public String getEmail() {
            return player.getEmail();
        }

        @Override
        public Integer getFriendsInCommon() {
            return player.getFriendsInCommon();
        }

        @Override
        public UserDTO.InvitationStatus getInvitationStatus() {
            return player.getInvitationStatus();
        }

        @Override
        public boolean getIsAppUser() {
            return player.getIsAppUser();
        }

        @Override
        public Nationality getNationality() {
            return player.getNationality();
        }

        @Override
        public UserDTO.Status getOnlineStatus() {
            return player.getOnlineStatus();
        }

        @Override
        public void setInvitationStatus(UserDTO.InvitationStatus invitationStatus) {
            player.setInvitationStatus(invitationStatus);
        }
    }
}
