/*
 * Supplies the opponent lists for starting a new game. Two background tasks fetch data: one loads
 * the logged-in user's recent opponents and the other runs a text search. Each task hands its
 * result to the inherited populateFriends or populateFriendsResults method. The getter methods
 * give the base class converters that turn each kind of result into an ordered list of UserSection
 * groups. Most of those converters split users by whether they already play the app. Each
 * converter is built on its first request and the same instance is returned afterwards.
 */
package com.drabenex.wordcrack.menu;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.newgame.findfriend.BaseFriendsFragment;
import com.drabenex.gamescommon.newgame.findfriend.INewGameFriendSection;
import com.drabenex.gamescommon.newgame.findfriend.INewGameUserSectionConverter;
import com.drabenex.gamescommon.newgame.findfriend.NewGameFriendsPopulator;
import com.drabenex.gamescommon.user.adapter.IUserSectionGridPopulator;
import com.drabenex.gamescommon.user.adapter.UserSection;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.dto.OpponentDTO;
import com.drabenex.wordcrack.dto.OpponentListDTO;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class OpponentsFragment extends BaseFriendsFragment {

    /**
     * Provides the user id that scopes the recent-opponents query.
     */
    @Bean
    CredentialsManager credentials;

    /**
     * The backend source used by both background tasks, the recent-opponents load and the search.
     */
    @Bean
    AngryMixDataSource dataSource;

    /**
     * These four converter fields stay null until their getter runs for the first time. From then
     * on, each getter returns the same cached converter.
     */
    private INewGameUserSectionConverter<List<UserDTO>> mFacebookFriendsConverter;
    private INewGameUserSectionConverter<OpponentDTO> mFavoriteSectionConverter;
    private INewGameUserSectionConverter<OpponentDTO> mFriendSectionConverter;
    private INewGameUserSectionConverter<OpponentListDTO> mSearchResultConverter;

    public static Fragment getNewFragment(Language language) {
        return OpponentsFragment_.builder().mLanguage(language).build();
    }

    @AfterViews
    protected void afterViews() {
        // getView() is non-null here because @AfterViews runs after the view is created; the
        // layout must contain R.id.header, or setText throws.
        TextView header = (TextView) getView().findViewById(R.id.header);
        header.setText(R.string.friend_plural);
    }

    @Override
    protected void fireGetOpponentsTask() {
        // Shows a loading dialog while the query runs, and hands the fragment to execute as the
        // host that is later passed back to onPostExecute.
        new AuthDialogErrorManagedAsyncTask<OpponentsFragment, OpponentDTO>(getString(R.string.loading)) {

            @Override
            public OpponentDTO doInBackground() throws Exception {
                // Runs off the UI thread and fetches the recent-opponents data for the current
                // user id; the result then goes to populateFriends.
                return dataSource.recentOpponents(credentials.getUserId());
            }

            @Override
            protected void onPostExecute(OpponentsFragment currentHost, OpponentDTO result) {
                super.onPostExecute(currentHost, result);
                populateFriends(result);
            }
        }.execute(this);
    }

    @Override
    protected void fireSearchOpponentsTask(final String searchString) {

        // Same task pattern as the recent-opponents load, but its result goes to
        // populateFriendsResults with true as the second argument.
        new AuthDialogErrorManagedAsyncTask<OpponentsFragment, OpponentListDTO>(getString(R.string.loading)) {

            @Override
            public OpponentListDTO doInBackground() throws Exception {
                // The one search text is sent as both the username and the email criterion, so a
                // single query covers either kind of input.
                return dataSource.findbyUsernameOrEmail(searchString, searchString);
            }

            @Override
            protected void onPostExecute(OpponentsFragment currentHost, OpponentListDTO result) {
                super.onPostExecute(currentHost, result);
                populateFriendsResults(result, true);
            }
        }.execute(this);
    }

    @Override
    protected INewGameUserSectionConverter<List<UserDTO>> getFacebookConverter() {
        if (mFacebookFriendsConverter == null) {
            mFacebookFriendsConverter = new FacebookSectionConverter();
        }
        return mFacebookFriendsConverter;
    }

    @Override
    protected INewGameUserSectionConverter<OpponentDTO> getFavoriteConverter() {
        if (mFavoriteSectionConverter == null) {
            mFavoriteSectionConverter = new FavoriteSectionConverter();
        }
        return mFavoriteSectionConverter;
    }

    /**
     * This method and getFriendPopulator build the same NewGameFriendsPopulator type; only the
     * kind of click callback they receive differs.
     */
    @Override
    protected IUserSectionGridPopulator getFacebookPopulator(FacebookFriendsClickListener callback) {
        return new NewGameFriendsPopulator(callback);
    }

    @Override
    protected IUserSectionGridPopulator getFriendPopulator(FriendsClickListener callback) {
        return new NewGameFriendsPopulator(callback);
    }

    @Override
    protected INewGameUserSectionConverter<OpponentDTO> getFriendsConverter() {
        if (mFriendSectionConverter == null) {
            mFriendSectionConverter = new FriendsSectionConverter();
        }
        return mFriendSectionConverter;
    }

    @Override
    protected INewGameUserSectionConverter<OpponentListDTO> getSearchResultConverter() {
        if (mSearchResultConverter == null) {
            mSearchResultConverter = new SearchResultSectionConverter();
        }
        return mSearchResultConverter;
    }

    /**
     * Splits the search results into two groups, users who already play and users who do not.
     * Users keep their input order inside each group. An empty group produces no section, so the
     * returned list holds zero, one or two sections. For example, results [a(app), b(non-app),
     * c(app)] become [SEARCH_FRIENDS: a, c] followed by [INVITE_TO_PLAY: b].
     */
    private class SearchResultSectionConverter implements INewGameUserSectionConverter<OpponentListDTO> {

        @Override
        public List<UserSection> convertSections(OpponentListDTO searchOpponent) {
            final List<UserSection> result = new ArrayList<>();

            final List<UserDTO> appUsersList = new ArrayList<>();
            final List<UserDTO> nonAppUsersList = new ArrayList<>();

            // The result's getFriends() list must be non-null, or this loop throws before any
            // section is built.
            for (MixUserDTO user : searchOpponent.getFriends()) {
                if (user.getIs_app_user()) {
                    appUsersList.add(user);
                } else {
                    nonAppUsersList.add(user);
                }
            }

            if (!appUsersList.isEmpty()) {
                UserSection searchSection = new UserSection();
                searchSection.setSection(INewGameFriendSection.SEARCH_FRIENDS);
                // For search results, neither section shows an invite-all option.
                searchSection.setShowInviteAll(false);
                searchSection.setUsers(appUsersList);

                result.add(searchSection);
            }

            if (!nonAppUsersList.isEmpty()) {
                UserSection searchSection = new UserSection();
                searchSection.setSection(INewGameFriendSection.INVITE_TO_PLAY);
                searchSection.setShowInviteAll(false);
                searchSection.setUsers(nonAppUsersList);

                result.add(searchSection);
            }

            return result;
        }
    }

    /**
     * Splits the given users into FACEBOOK_FRIENDS_PLAYING and FACEBOOK_INVITE_TO_PLAY, in that
     * order. An empty group produces no section. For example, two playing users and three
     * non-playing users give two sections of sizes 2 and 3. An empty input list gives an empty
     * result.
     */
    private class FacebookSectionConverter implements INewGameUserSectionConverter<List<UserDTO>> {

        @Override
        public List<UserSection> convertSections(List<UserDTO> opponents) {
            final List<UserSection> result = new ArrayList<>();

            final List<UserDTO> facebookAppUsersList = new ArrayList<>();
            final List<UserDTO> facebookNonAppUsersList = new ArrayList<>();
            for (UserDTO user : opponents) {
                if (user.getIs_app_user()) {
                    facebookAppUsersList.add(user);
                } else {
                    facebookNonAppUsersList.add(user);
                }
            }

            if (facebookAppUsersList.size() > 0) {
                UserSection appUsers = new UserSection();
                appUsers.setSection(INewGameFriendSection.FACEBOOK_FRIENDS_PLAYING);
                appUsers.setShowInviteAll(false);
                appUsers.setUsers(facebookAppUsersList);

                result.add(appUsers);
            }

            if (facebookNonAppUsersList.size() > 0) {
                UserSection nonAppUsers = new UserSection();
                nonAppUsers.setSection(INewGameFriendSection.FACEBOOK_INVITE_TO_PLAY);
                // Of all the sections built in this class, only this one turns invite-all on.
                nonAppUsers.setShowInviteAll(true);
                nonAppUsers.setUsers(facebookNonAppUsersList);

                result.add(nonAppUsers);
            }
            return result;
        }
    }

    /**
     * Reads only the favorites part of the data and splits it the same way the search converter
     * does. App users go to FAVORITES_FRIENDS and the others go to INVITE_TO_PLAY, which is the
     * same section id the search converter uses for its non-playing users. Both getFavorites() and
     * its getFriends() must be non-null.
     */
    private class FavoriteSectionConverter implements INewGameUserSectionConverter<OpponentDTO> {

        @Override
        public List<UserSection> convertSections(OpponentDTO suggestedOpponents) {
            final List<UserSection> result = new ArrayList<>();

            final List<UserDTO> appUsersList = new ArrayList<>();
            final List<UserDTO> nonAppUsersList = new ArrayList<>();

            for (MixUserDTO user : suggestedOpponents.getFavorites().getFriends()) {
                if (user.getIs_app_user()) {
                    appUsersList.add(user);
                } else {
                    nonAppUsersList.add(user);
                }
            }

            if (!appUsersList.isEmpty()) {
                UserSection favoritesSection = new UserSection();
                favoritesSection.setSection(INewGameFriendSection.FAVORITES_FRIENDS);
                favoritesSection.setShowInviteAll(false);
                favoritesSection.setUsers(appUsersList);

                result.add(favoritesSection);
            }

            if (!nonAppUsersList.isEmpty()) {
                UserSection favoritesSection = new UserSection();
                favoritesSection.setSection(INewGameFriendSection.INVITE_TO_PLAY);
                favoritesSection.setShowInviteAll(false);
                favoritesSection.setUsers(nonAppUsersList);

                result.add(favoritesSection);
            }
            return result;
        }
    }

    /**
     * Unlike the other converters, this one does not split users by app membership. It emits
     * RECENT_FRIENDS and then SUGGESTED_FRIENDS, and it skips whichever list is empty. For
     * example, 0 recent and 4 suggested users give a single SUGGESTED_FRIENDS section of 4.
     */
    private class FriendsSectionConverter implements INewGameUserSectionConverter<OpponentDTO> {

        @Override
        public List<UserSection> convertSections(OpponentDTO suggestedOpponents) {
            final List<UserSection> result = new ArrayList<>();

            if (suggestedOpponents.getRecentOpponents().getFriends().size() > 0) {
                UserSection recentSection = new UserSection();
                recentSection.setSection(INewGameFriendSection.RECENT_FRIENDS);
                recentSection.setShowInviteAll(false);
                // The list returned by getFriends() is passed to the section as is, with no
                // filtering or regrouping.
                recentSection.setUsers(suggestedOpponents.getRecentOpponents().getFriends());

                result.add(recentSection);
            }

            if (suggestedOpponents.getSuggestedOpponents().getFriends().size() > 0) {
                UserSection suggestedSection = new UserSection();
                suggestedSection.setSection(INewGameFriendSection.SUGGESTED_FRIENDS);
                suggestedSection.setShowInviteAll(false);
                suggestedSection.setUsers(suggestedOpponents.getSuggestedOpponents().getFriends());

                result.add(suggestedSection);
            }
            return result;
        }
    }
}
