/*
 * Builds the new-game opponent picker: onCreateView inflates the layout and wires the search
 * button, and onActivityCreated asks the subclass for the default opponents. The subclass runs its
 * fetch and hands the result back to populateFriends or populateFriendsResults. Those convert it
 * into sections and call showSections, which adds a title and a UserGridView per section into
 * sectionsContainer. Each grid is filled by a subclass populator built around
 * friendsClickListener, so a tap reaches onUserPicked. That hands the user to the
 * FriendsListFragment listener, either as the chosen opponent or as someone to invite.
 */
package com.drabenex.gamescommon.newgame.findfriend;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.friends.FriendsListFragment;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.menu.friends.FriendsSection;
import com.drabenex.gamescommon.user.UserGridView;
import com.drabenex.gamescommon.user.adapter.IUserSectionGridPopulator;
import com.drabenex.gamescommon.user.adapter.UserSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the opponent of a new game: the subclass loads the opponents (O) or a search result (L)
 * and converts them into sections, shown here one grid each. Picking a player ends the screen
 * with that user; picking someone without the app invites them. Facebook friends are not
 * offered while no Facebook session can be had.
 */
public abstract class BaseFriendsFragment<O, L> extends FriendsListFragment {

    /**
     * Called by a populator with the tapped user, the section that user is listed in and the
     * adapter of the grid showing them.
     */
    public interface FriendsClickListener {
        void onFriendClick(UserSection section, UserDTO user, BaseAdapter adapter);
    }

    public interface FacebookFriendsClickListener {
        void onFacebookFriendClick(UserSection section, UserDTO user, BaseAdapter adapter);
    }

    /**
     * Each grid gets this many dp per user, converted to pixels in showSections; for example, 3
     * users at density 2.0 give 3 × 96 = 288 px.
     */
    private static final int ROW_HEIGHT_DP = 48;

    /**
     * Passed to finishWithSelectedUser together with the chosen user.
     */
    protected Language mLanguage;

    /**
     * Parent of all section titles and grids; it is null until onCreateView runs, and showSections
     * returns early while it is.
     */
    private LinearLayout sectionsContainer;

    /**
     * One listener object is shared by every friend populator, so taps from all friend grids
     * funnel into onUserPicked.
     */
    private final FriendsClickListener friendsClickListener = new FriendsClickListener() {
        @Override
        public void onFriendClick(UserSection section, UserDTO user, BaseAdapter adapter) {
            onUserPicked(section, user, adapter);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_game_friends_layout, container, false);
        sectionsContainer = (LinearLayout) view.findViewById(R.id.sections_container);
        final EditText searchField = (EditText) view.findViewById(R.id.search_field);
        view.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that a query of only spaces counts as empty and reloads the default
                // opponents instead of searching.
                String text = searchField.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    fireGetOpponentsTask();
                } else {
                    fireSearchOpponentsTask(text);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here rather than in onCreateView, because showSections needs both
        // the container and an attached activity.
        fireGetOpponentsTask();
    }

    protected abstract void fireGetOpponentsTask();

    /**
     * Called only with non-blank, already trimmed text from the search field.
     */
    protected abstract void fireSearchOpponentsTask(String searchString);

    protected abstract INewGameUserSectionConverter<List<UserDTO>> getFacebookConverter();

    protected abstract INewGameUserSectionConverter<O> getFavoriteConverter();

    protected abstract INewGameUserSectionConverter<O> getFriendsConverter();

    protected abstract INewGameUserSectionConverter<L> getSearchResultConverter();

    protected abstract IUserSectionGridPopulator getFacebookPopulator(FacebookFriendsClickListener callback);

    protected abstract IUserSectionGridPopulator getFriendPopulator(FriendsClickListener callback);

    /**
     * Recent and suggested opponents, then favorites.
     */
    protected void populateFriends(O opponents) {
        // The order of the two addAll calls sets the screen order: friends-converter sections
        // first, then favorites, both read from the same opponents object.
        List<UserSection> sections = new ArrayList<UserSection>();
        sections.addAll(getFriendsConverter().convertSections(opponents));
        sections.addAll(getFavoriteConverter().convertSections(opponents));
        // clear is true, so a fresh opponents load replaces whatever was shown, search results
        // included.
        showSections(sections, getFriendPopulator(friendsClickListener), true);
    }

    /**
     * Shows a search result, in place of the sections shown (clear) or after them.
     */
    protected void populateFriendsResults(L result, boolean clear) {
        // Results reuse the friend populator, so a tapped result goes through onUserPicked like
        // any other user.
        showSections(getSearchResultConverter().convertSections(result), getFriendPopulator(friendsClickListener), clear);
    }

    private void showSections(List<UserSection> sections, IUserSectionGridPopulator populator, boolean clear) {
        // A load that finishes after the view is gone or the fragment is detached is dropped
        // without showing anything.
        if (sectionsContainer == null || getActivity() == null) {
            return;
        }
        if (clear) {
            sectionsContainer.removeAllViews();
        }
        // Converts dp to px; at density 1.5, 48 dp becomes 72 px per row.
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_HEIGHT_DP,
                getResources().getDisplayMetrics());
        for (UserSection section : sections) {
            TextView title = new TextView(getActivity());
            title.setText(section.getSection().getTitleRes());
            sectionsContainer.addView(title);
            UserGridView grid = new UserGridView(getActivity());
            populator.populate(grid, section);
            // The height is the row height times the user count, so an empty section gets a
            // zero-height grid under its still visible title.
            sectionsContainer.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    rowHeight * section.getUsers().size()));
        }
    }

    private void onUserPicked(UserSection section, UserDTO user, BaseAdapter adapter) {
        FriendsListListener listener = getFriendsListListener();
        // App users end the screen as the opponent; other users are invited, with the adapter of
        // the grid they were tapped in.
        if (user.getIs_app_user()) {
            listener.finishWithSelectedUser(toFriendsSection(section.getSection()), mLanguage, user);
        } else {
            listener.inviteUser(adapter, user);
        }
    }

    /**
     * Recent and search sections map one to one; every other section, suggested and favorites
     * included, is reported as FRIENDS.
     */
    private static FriendsSection toFriendsSection(INewGameFriendSection section) {
        if (section == INewGameFriendSection.RECENT_FRIENDS) {
            return FriendsSection.RECENT_FRIENDS;
        } else if (section == INewGameFriendSection.SEARCH_FRIENDS) {
            return FriendsSection.SEARCH_FRIENDS;
        }
        return FriendsSection.FRIENDS;
    }
}
