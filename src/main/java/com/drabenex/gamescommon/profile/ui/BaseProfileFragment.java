/*
 * Runs a profile screen. onViewCreated binds the header, buttons, versus and performance views by
 * id. The subclass then calls setUserState with a loaded ProfileUser, and every relation-dependent
 * part waits for that. The stored state decides own versus other by comparing the consulted id
 * with the logged-in id, and it shapes the buttons and the options menu. Friend and block toggles
 * send their change on a background AsyncTask and update the state and views only if the server
 * call threw nothing. Button taps forward to abstract navigation methods, and a changed picture
 * triggers refreshUser.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.drabenex.R;
import com.drabenex.gamescommon.analyticsevent.ProfileEvent;
import com.drabenex.gamescommon.datasource.CommonDataSource_;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.profile.image.ChangeImageDialog;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.navigation.NavigationFragment;

/**
 * A user's profile: header, action buttons, head-to-head and performance views, found in the
 * subclass's layout by id. The subclass loads the user and says where each action goes. Another
 * player's profile offers report and block in the options menu.
 */
public abstract class BaseProfileFragment<T extends BaseProfileFragment.Callbacks> extends NavigationFragment<T>
        implements ProfileUserButtonsView.Listener, ChangeImageDialog.PictureChangedListener {

    public interface Callbacks {
    }

    /**
     * Not assigned in this class. isOwnProfile calls it without a null check, so it must be set
     * before setUserState runs.
     */
    protected CredentialsManager mCredentialsManager;
    /**
     * May be null, in which case tagEvent logs nothing.
     */
    protected AnalyticsLogger mAnalyticsLogger;

    /**
     * These stay null if the subclass layout lacks the id. Only the buttons view is null-checked
     * throughout; setUserState and onBlockToggle use the header unchecked, so layouts must include
     * it.
     */
    protected ProfileVersusView profileVersus;
    protected ProfileUserHeader profileUserHeader;
    protected ProfileUserButtonsView profileUserButtons;
    protected ProfilePerformanceView profilePerformance;

    /**
     * Null until setUserState. While it is null, the profile counts as not own, tagEvent returns
     * early, the menu adds nothing and both toggles return early.
     */
    private ProfileUser userState;

    @SuppressWarnings("unchecked")
    @Override
    public T getDummyCallbacks() {
        // An empty Callbacks cast to T; the interface declares no methods, so there is nothing to
        // call on it.
        return (T) new Callbacks() {
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profileVersus = (ProfileVersusView) view.findViewById(R.id.profile_versus);
        profileUserHeader = (ProfileUserHeader) view.findViewById(R.id.profile_user_header);
        profileUserButtons = (ProfileUserButtonsView) view.findViewById(R.id.profile_user_buttons);
        profilePerformance = (ProfilePerformanceView) view.findViewById(R.id.profile_performance);
        // The buttons view is optional; without it, taps have nowhere to come from and no listener
        // is set.
        if (profileUserButtons != null) {
            profileUserButtons.setListener(this);
        }
        // Required for onCreateOptionsMenu to be called, so that report and block can be added.
        setHasOptionsMenu(true);
    }

    /**
     * Shows the buttons and marks that fit the viewer's relation to the user; on the own profile
     * the picture can be changed.
     */
    protected void setUserState(ProfileUser user) {
        // Stored before anything else because isOwnProfile and the menu rebuild below both read
        // it.
        userState = user;
        boolean own = isOwnProfile();
        if (profileUserButtons != null) {
            profileUserButtons.setOwnProfile(own);
            profileUserButtons.setFriend(user.isFriend());
        }
        profileUserHeader.setBlocked(user.isBlocked());
        if (own) {
            // This fragment serves both as the host that receives the picker result in
            // onActivityResult and as the listener whose onPictureChanged reloads the user.
            profileUserHeader.enableChangeImage(this, this);
        }
        if (getActivity() != null) {
            // Rebuilds the options menu so onCreateOptionsMenu sees the new state. This is skipped
            // while the fragment is detached.
            getActivity().invalidateOptionsMenu();
        }
    }

    private boolean isOwnProfile() {
        return userState != null && userState.getConsultedUserId() == mCredentialsManager.getUserId();
    }

    /**
     * Logs the profile view with the screen it came from; own, friend or other follows the
     * loaded user.
     */
    protected void tagEvent(String from) {
        if (mAnalyticsLogger == null || userState == null) {
            return;
        }
        // Own wins over friend: a user whose id matches is tagged OWN even if isFriend is true.
        ProfileEvent.ProfileEventType type = isOwnProfile() ? ProfileEvent.ProfileEventType.PROFILE_EVENT_TYPE_OWN
                : userState.isFriend() ? ProfileEvent.ProfileEventType.PROFILE_EVENT_TYPE_FRIEND
                : ProfileEvent.ProfileEventType.PROFILE_EVENT_TYPE_OTHER;
        mAnalyticsLogger.tagEvent(new ProfileEvent(from, type));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The change-image dialog gets the first look at every result. Only when it returns false,
        // or when there is no header, does the result go to the superclass. getChangeImageDialog
        // is dereferenced without a null check.
        if (profileUserHeader == null || !profileUserHeader.getChangeImageDialog()
                .onActivityResult(getActivity(), requestCode, resultCode, data, this)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPictureChanged() {
        // The subclass reloads the user so the new picture shows.
        refreshUser();
    }

    @Override
    public void onChat() {
        toChat();
    }

    @Override
    public void onPlay() {
        playGame();
    }

    @Override
    public void onEdit() {
        toSettings();
    }

    @Override
    public void onFriends() {
        toFriends();
    }

    @Override
    public void onBlocked() {
        toBlocked();
    }

    /**
     * Adds the user to the friends, or removes it; the button follows once the server agrees.
     */
    @Override
    public void onFriendToggle() {
        // Held in a final local, so the background task and apply act on this user even if
        // setUserState swaps userState meanwhile.
        final ProfileUser user = userState;
        if (user == null || getActivity() == null) {
            return;
        }
        final CommonDataSource_ dataSource = CommonDataSource_.getInstance_(getActivity());
        // The direction is fixed now from the current flag: a friend (true) gets removed. The flag
        // itself only changes in apply, after the server call succeeds.
        final boolean makeFriend = !user.isFriend();
        new ServerChange() {
            @Override
            protected void send() {
                if (makeFriend) {
                    dataSource.addFavorite(user.getConsultedUserId());
                } else {
                    dataSource.removeFavorite(user.getConsultedUserId());
                }
            }

            @Override
            protected void apply() {
                // apply runs from onPostExecute on the main thread, so touching views here is
                // allowed.
                user.setFriend(makeFriend);
                if (profileUserButtons != null) {
                    profileUserButtons.setFriend(makeFriend);
                }
            }
        }.execute();
    }

    /**
     * Once another player's profile is loaded: report, and block or unblock as the user stands.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // userState is null before loading, so the menu is first empty. It fills in when
        // setUserState invalidates it.
        if (userState != null && !isOwnProfile()) {
            inflater.inflate(R.menu.profile_menu, menu);
            menu.findItem(R.id.block_menu).setTitle(userState.isBlocked()
                    ? R.string.player_unblock : R.string.player_block);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Report and block are consumed here and return true; any other item goes to the
        // superclass.
        boolean handled = true;
        if (item.getItemId() == R.id.report_menu) {
            reportUser();
        } else if (item.getItemId() == R.id.block_menu) {
            onBlockToggle();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Blocks the user, or unblocks it; the header's mark and the menu item follow once the server
     * agrees.
     */
    private void onBlockToggle() {
        final ProfileUser user = userState;
        if (user == null || getActivity() == null) {
            return;
        }
        final CommonDataSource_ dataSource = CommonDataSource_.getInstance_(getActivity());
        // As with friends, the direction comes from the flag at tap time: a blocked user gets
        // unblocked.
        final boolean block = !user.isBlocked();
        new ServerChange() {
            @Override
            protected void send() {
                if (block) {
                    dataSource.addBlock(user.getConsultedUserId());
                } else {
                    dataSource.removeBlock(user.getConsultedUserId());
                }
            }

            @Override
            protected void apply() {
                user.setBlocked(block);
                // The header is used without a null check here.
                profileUserHeader.setBlocked(block);
                if (getActivity() != null) {
                    // Rebuilding the menu makes the item read unblock after blocking, and block
                    // after unblocking.
                    getActivity().invalidateOptionsMenu();
                }
            }
        }.execute();
    }

    /** Sends a change of the user's relation in the background, and shows it once the server agrees. */
    private abstract static class ServerChange extends AsyncTask<Void, Void, Boolean> {
        protected abstract void send();

        protected abstract void apply();

        @Override
        protected Boolean doInBackground(Void... params) {
            // Any exception from send counts as failure: the exception is dropped, nothing is
            // shown and the state stays as it was.
            try {
                send();
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // done is only ever true or false, as doInBackground returns; apply runs on the main
            // thread.
            if (done) {
                apply();
            }
        }
    }

    protected abstract void refreshUser();

    public abstract void reportUser();

    public abstract void playGame();

    public abstract void toChat();

    public abstract void toSettings();

    public abstract void toBlocked();

    public abstract void toFriends();
}
