/*
 * Shows users as centred name cells through its own UserGridAdapter, installed by every
 * constructor; callers fill it through getAdapter().setUsers. A tap looks up the UserDTO at that
 * position and passes its id, which may be null, to the listener if one is set.
 */
package com.drabenex.gamescommon.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of users by name; a tap reports the user's id.
 */
public class UserGridView extends GridView {

    public interface UserActionsListener {
        void onUserClick(Long userId);
    }

    /**
     * Optional; taps are ignored while it is null.
     */
    private UserActionsListener listener;

    public UserGridView(Context context) {
        super(context);
        init();
    }

    public UserGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setAdapter(new UserGridAdapter());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the adapter's item rather than the id argument, because getItemId
                // substitutes the position for a user without an id.
                Object item = parent.getItemAtPosition(position);
                if (listener != null && item instanceof UserDTO) {
                    listener.onUserClick(((UserDTO) item).getId());
                }
            }
        });
    }

    public void setListener(UserActionsListener listener) {
        this.listener = listener;
    }

    @Override
    public UserGridAdapter getAdapter() {
        // The cast holds as long as the adapter set in init is not replaced.
        return (UserGridAdapter) super.getAdapter();
    }

    public static class UserGridAdapter extends BaseAdapter {

        private final List<UserDTO> users = new ArrayList<UserDTO>();

        public void setUsers(List<? extends UserDTO> users) {
            // Copies the caller's users into its own list, so later changes to the caller's list
            // show only after another setUsers; null just clears the grid.
            this.users.clear();
            if (users != null) {
                this.users.addAll(users);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public UserDTO getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Falls back to the position for a user without an id, so such a user at position 3
            // gets id 3.
            Long id = users.get(position).getId();
            return id == null ? position : id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when one is given, otherwise builds a plain one for this
            // cell.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(getItem(position).getVisibleUsername());
            return view;
        }
    }
}
