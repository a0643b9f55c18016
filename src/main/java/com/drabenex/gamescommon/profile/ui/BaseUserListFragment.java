/*
 * Keeps two collections. allItems holds the full rows the subclass's section converter built in
 * the last populateUsers call, and usersById holds the raw UserDTOs keyed by id. applyFilter
 * copies the rows whose name or filterable source contains the typed text into the adapter, and
 * the adapter looks up each row's DTO by id for the grid. Subclasses supply loading (optionally on
 * every onResume), the section converter, the empty-text wording and what row taps and action
 * buttons do. onCreateView must run before initViews or populateUsers, since both use the views it
 * binds.
 */
package com.drabenex.gamescommon.profile.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.IUserAvatarInfo;
import com.drabenex.gamescommon.UserProfile;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.login.datasource.dto.UserListDTO;
import com.drabenex.gamescommon.user.UserGridView;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.widget.adapter.IFilterableSource;
import com.drabenex.tools.widget.adapter.IListSectionConverter;
import com.drabenex.tools.widget.adapter.ListItem;
import com.drabenex.tools.widget.adapter.ListSection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A filterable list of users with an action button per row (chat, unblock...). The subclass
 * loads the users, turns them into sections and says what the rows and their buttons do.
 */
public abstract class BaseUserListFragment<T extends BaseUserListFragment.IListableUser>
        extends NavigationFragment<BaseUserListFragment.Callbacks> {

    /**
     * A user as a list row shows it.
     */
    public interface IListableUser extends UserProfile, Serializable {
        boolean showActionButton();

        boolean showLoading();
    }

    public interface Callbacks {
        void onInvite(IUserAvatarInfo user, BaseAdapter adapter);
    }

    protected UserGridView mList;
    protected UserListAdapter mAdapter;

    private TextView titleView;
    private TextView emptyView;
    private EditText filterField;
    /**
     * Every row from the last populateUsers, whatever the filter. The adapter only receives a
     * filtered copy.
     */
    private final List<ListItem<T>> allItems = new ArrayList<ListItem<T>>();
    /**
     * Raw DTOs by id. If two users share an id, the later one wins. getItem returns null for a row
     * whose id is not here.
     */
    private final Map<Long, UserDTO> usersById = new HashMap<Long, UserDTO>();

    @Override
    public Callbacks getDummyCallbacks() {
        return new Callbacks() {
            @Override
            public void onInvite(IUserAvatarInfo user, BaseAdapter adapter) {
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_user_list_fragment, container, false);
        titleView = (TextView) view.findViewById(R.id.user_list_title);
        emptyView = (TextView) view.findViewById(R.id.user_list_empty_text);
        filterField = (EditText) view.findViewById(R.id.user_list_filter);
        mList = (UserGridView) view.findViewById(R.id.user_list_grid);
        // The adapter stays empty until populateUsers runs.
        mAdapter = new UserListAdapter();
        mList.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the subclass asks, the users reload on every resume, including the first one after
        // creation.
        if (shouldLoadUsersOnResume()) {
            loadUsers();
        }
    }

    /**
     * Sets the title; typing in the filter field narrows the rows down.
     */
    protected void initViews(String title) {
        titleView.setText(title);
        // Each initViews call adds another watcher, so calling it twice runs the filter twice per
        // keystroke.
        filterField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyFilter();
            }
        });
    }

    /**
     * Shows the users as the subclass's sections put them; a tap on a row goes to onUserClick,
     * until the subclass sets its own grid listener.
     */
    protected void populateUsers(List<UserDTO> users) {
        // Wrapped because the converter takes a UserListDTO, not a bare list.
        UserListDTO dto = new UserListDTO();
        dto.setList(users);
        // Both collections are cleared first, so each call replaces the list rather than appending
        // to it.
        allItems.clear();
        usersById.clear();
        for (UserDTO user : users) {
            usersById.put(user.getId(), user);
        }
        // Only the sections' items are kept, flattened in the converter's order.
        for (ListSection<T> section : getSectionConverter().convertSections(dto)) {
            allItems.addAll(section.getItems());
        }
        // The grid reports a user id. The match is searched in allItems rather than in the
        // filtered rows, and a null or unknown id does nothing.
        mList.setListener(new UserGridView.UserActionsListener() {
            @Override
            public void onUserClick(Long userId) {
                for (ListItem<T> item : allItems) {
                    if (userId != null && userId.equals(item.getItem().getId())) {
                        BaseUserListFragment.this.onUserClick(item);
                        return;
                    }
                }
            }
        });
        applyFilter();
    }

    private void applyFilter() {
        // The text is trimmed and lowercased in the default locale, so " Ann " becomes "ann" and
        // matches "Joanna". With no field, the filter is empty and every row shows.
        String filter = filterField == null ? "" : filterField.getText().toString().trim().toLowerCase(Locale.getDefault());
        List<ListItem<T>> shown = new ArrayList<ListItem<T>>();
        for (ListItem<T> item : allItems) {
            // Rows implementing IFilterableSource match on their own text instead of the user's
            // name. A null source never matches a non-empty filter.
            String source = item instanceof IFilterableSource ? ((IFilterableSource) item).getFilterableSource() : item.getItem().getName();
            if (filter.length() == 0 || (source != null && source.toLowerCase(Locale.getDefault()).contains(filter))) {
                shown.add(item);
            }
        }
        mAdapter.setItems(shown);
        // The empty text is refreshed after every filter pass.
        refreshEmptyView();
    }

    /**
     * Takes the row out of the list, whatever the filter shows; the empty text shows when it was
     * the last.
     */
    protected void removeUser(ListItem<T> item) {
        // The row is removed from the full list, not just from the shown rows, and then the filter
        // is reapplied so the adapter and the empty text follow.
        allItems.remove(item);
        applyFilter();
    }

    /**
     * How many users the list holds, whatever the filter shows.
     */
    protected int getUserCount() {
        return allItems.size();
    }

    /**
     * Redraws the row after its user changed (loading, invitation...).
     */
    protected void updateUserView(ListItem<T> item) {
        // Every shown row is refreshed; getView rebuilds each row from the current loading and
        // action flags.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the empty text, fitting the filter, when no row is shown.
     */
    protected void refreshEmptyView() {
        if (emptyView == null) {
            return;
        }
        // Uses the trimmed length, so spaces alone count as not filtering, the same as in
        // applyFilter.
        boolean filtering = filterField != null && filterField.getText().toString().trim().length() > 0;
        emptyView.setText(getEmptyListString(filtering));
        // This depends on the filtered count, so a filter that hides every row also shows the
        // text.
        emptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    protected abstract void loadUsers();

    protected abstract boolean shouldLoadUsersOnResume();

    protected abstract void loadActionButton(ImageButton button, T user);

    protected abstract String getEmptyListString(boolean isFiltering);

    protected abstract void onUserActionClick(ListItem<T> item, View cellView);

    protected abstract void onUserClick(ListItem<T> item);

    protected abstract IListSectionConverter<UserListDTO, T> getSectionConverter();

    /**
     * The rows: name, a spinner while the user is busy and the action button. The grid's own
     * item is the row's UserDTO.
     */
    public class UserListAdapter extends UserGridView.UserGridAdapter {

        /**
         * The rows currently shown, replaced as a whole by setItems.
         */
        private final List<ListItem<T>> items = new ArrayList<ListItem<T>>();

        void setItems(List<ListItem<T>> shown) {
            items.clear();
            items.addAll(shown);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public UserDTO getItem(int position) {
            // Looks up the DTO by the row's id; the result is null when usersById lacks that id.
            return usersById.get(items.get(position).getItem().getId());
        }

        @Override
        public long getItemId(int position) {
            Long id = items.get(position).getItem().getId();
            // A row without an id falls back to its position, so position 3 gives id 3.
            return id == null ? position : id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ListItem<T> item = items.get(position);
            // Builds a fresh row every time and ignores convertView, so the spinner and button
            // always match the item's current flags.
            final LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView name = new TextView(parent.getContext());
            name.setText(item.getItem().getName());
            // Zero width with weight 1 lets the name take the space left over by the spinner and
            // the button.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (item.getItem().showLoading()) {
                row.addView(new ProgressBar(parent.getContext()));
            }
            if (item.getItem().showActionButton()) {
                ImageButton action = new ImageButton(parent.getContext());
                // In Android list views, a focusable child can take item clicks away from its row,
                // so the button is made unfocusable and the row stays clickable.
                action.setFocusable(false);
                loadActionButton(action, item.getItem());
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row view is passed as cellView.
                        onUserActionClick(item, row);
                    }
                });
                row.addView(action);
            }
            return row;
        }
    }
}
