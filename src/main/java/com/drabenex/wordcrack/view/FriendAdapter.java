/*
 * Backs a searchable friends list whose entries are either section headers or users. allFriends
 * keeps the full list, while friends holds what is currently shown. getFilter swaps friends for a
 * filtered copy, and getView renders each entry either as an invite header or as a user row.
 * Headers cannot be clicked. Users outside the app get an invite button, and app users open a
 * profile through IProfileLauncher.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.drabenex.R;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FriendAdapter extends BaseAdapter implements Filterable {

    private Context context;

    /**
     * The items currently displayed. At first this is the same list as allFriends, and it is
     * replaced by each filter result.
     */
    private List<SearchableListItem> friends;

    /**
     * The unfiltered source list that every filter pass scans; filtering never reassigns it.
     */
    private List<SearchableListItem> allFriends;

    private IProfileLauncher profileLauncher;

    private SimpleItemView.FriendInviteListener inviteListener;

    public interface IProfileLauncher {
        void launchProfile(long userId);
    }

    public FriendAdapter(Context context, IProfileLauncher profileLauncher, SimpleItemView.FriendInviteListener inviteListener) {
        super();
        this.context = context;
        this.profileLauncher = profileLauncher;
        this.inviteListener = inviteListener;
    }

    /**
     * The same list object is stored in both fields, so until the first filter runs the adapter
     * shows and searches one shared list.
     */
    public FriendAdapter(Context context, IProfileLauncher profileLauncher, SimpleItemView.FriendInviteListener inviteListener, List<SearchableListItem> list) {
        super();
        this.context = context;
        this.profileLauncher = profileLauncher;
        this.inviteListener = inviteListener;
        this.friends = list;
        this.allFriends = this.friends;
    }

    /**
     * Returns the full list, not the filtered one.
     */
    public List<SearchableListItem> getFriends() {
        return allFriends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public SearchableListItem getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever filtering changes the list.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        SearchableListItem friend = getItem(position);
        // Section header rows are disabled, so only user rows react to clicks.
        return !friend.isSection();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchableListItem rowItem = getItem(position);
        SimpleItemView row = null;

        // A recycled view is cast to SimpleItemView, since this adapter only ever creates that
        // type.
        if (convertView == null) {
            row = new SimpleItemView(context);
        } else {
            row = (SimpleItemView) convertView;
        }

        if (rowItem.isSection()) {
            row.showInviteHeader(rowItem.getSectionTitle(), inviteListener);
        } else {
        	// showRegularRow and the reset calls below clear anything a recycled header or another
        	// user left on the view.
        	row.showRegularRow();
            MixUserDTO mixUserDto = rowItem.getMixUserDto();
            String username = mixUserDto.getVisibleUsername();

            row.setBackgroundColor(context.getResources().getColor(R.color.white));
            row.setAvatarSize();
            row.hideDescription();
            row.resetImage();

            row.setFriend(mixUserDto);

            if (mixUserDto.getFb_show_name()) {
                row.setTitle(mixUserDto.getFacebook_name());
                row.setDescription(username);
                row.showDescription();
            } else {
                row.setCapitalizedFirstLetterTitle(username);
                row.setBigLetter(StringUtils.getFirstLetter(username));
                row.hideDescription();
            }

            // Users who are not app users get the invite button and listener; app users instead
            // get a click that launches their profile.
            if (!mixUserDto.getIs_app_user()) {
                row.setOnInviteFriendListener(inviteListener);
                row.showInviteButton();
            } else {
            	row.setFriendClickAction(profileLauncher);
            }
            // setFriend has the avatar load the user's picture, Facebook or not.
        }

        return row;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // A null result becomes an empty list so getCount and getItem keep working.
                friends = (List<SearchableListItem>)results.values;
                if (friends == null) {
                    friends = new ArrayList<SearchableListItem>();
                }
                // A non-empty result notifies a change; an empty one invalidates the data set.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }


            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                ArrayList<SearchableListItem> filteredArray = new ArrayList<SearchableListItem>();

                // Section headers are always kept. A user is kept when the typed text occurs
                // anywhere in their lookup string.
                for (SearchableListItem row: allFriends) {
                    if (row.isSection()) {
                        filteredArray.add(row);
                    } else {
                        String title = row.getMixUserDto().getUsername();
                        String userLookup = title;
                        // The Facebook name is searchable only when the user has a Facebook id and
                        // shows the name. For example, username "player1" with Facebook name "Blue
                        // Fox" gives the lookup "player1 Blue Fox".
                        if (row.getMixUserDto().getFacebook_id() != null && row.getMixUserDto().getFb_show_name()) {
                            userLookup = title + " " + row.getMixUserDto().getFacebook_name();
                        }

                        // Pattern.quote makes the constraint literal, so "." or "*" match only
                        // themselves. CASE_INSENSITIVE lets "fox" match "Blue Fox".
                        Pattern pattern = Pattern.compile(Pattern.quote(constraint.toString()), Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(userLookup);

                        if (matcher.find()) {
                            filteredArray.add(row);
                        }
                    }

                }

                // remove section header if it is the last item.
                int size = filteredArray.size();
                // Only a trailing header is dropped, such as the last section after all of its
                // users failed the match.
                if (size > 0) {
                    SearchableListItem lastElement = filteredArray.get(size - 1);
                    if (lastElement.isSection()) {
                        filteredArray.remove(size - 1);
                    }
                }

                results.values = filteredArray;
                results.count = filteredArray.size();

                return results;
            }
        };

    }

}
