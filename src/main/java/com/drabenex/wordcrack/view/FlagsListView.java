/*
 * Lists languages as tappable rows and passes the tapped language and its position to a listener.
 * showFlags stores the list and the listener, installs an adapter over the list and sets the
 * list's look. refresh later builds a new adapter from the same stored list so that changes to it
 * are drawn. The adapter creates or reuses a FlaglistItemView for each row, gives the first and
 * last rows their own backgrounds, and binds each row to the shared listener.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.drabenex.R;
import com.drabenex.gamescommon.language.LanguageResourceMapper;

import java.util.List;

public class FlagsListView extends ListView {

    private List<LanguageResourceMapper> flags;
    private OnFlagSelectedListener listener;

    public FlagsListView(Context context) {
        super(context);
    }

    public FlagsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlagsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showFlags(List<LanguageResourceMapper> flags, OnFlagSelectedListener listener) {
        this.flags = flags;
        this.listener = listener;
        this.setAdapter(new FlagsAdapter(flags));
        setDivider(getContext().getResources().getDrawable(R.drawable.divider));

        // A transparent cache color hint stops the list from painting a solid color behind its
        // rows while it scrolls.
        setCacheColorHint(0x00000000);
        setVerticalFadingEdgeEnabled(false);

        // setOverScrollMode exists only from API level 9, so it is skipped on older versions.
        if (Build.VERSION.SDK_INT > 8) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Call only after showFlags, because the new adapter reads the stored list and the rows use
     * the stored listener.
     */
    public void refresh() {
        this.setAdapter(new FlagsAdapter(flags));
    }

    private class FlagsAdapter extends BaseAdapter {

        private List<LanguageResourceMapper> flags;

        private FlagsAdapter(List<LanguageResourceMapper> flags) {
            this.flags = flags;
        }

        @Override
        public int getCount() {
            return flags.size();
        }

        @Override
        public Object getItem(int position) {
            return getFlagAt(position);
        }

        public LanguageResourceMapper getFlagAt(int position) {
            return flags.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, as rows carry no other id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LanguageResourceMapper language = getFlagAt(position);
            FlaglistItemView view = (convertView == null) ?
                    new FlaglistItemView(getContext()) :
                    (FlaglistItemView) convertView;

            // A recycled row may still have the first-row or last-row background, and middle rows
            // have none.
            view.setBackgroundResource(0);

            // The two checks are independent. With a single item that row is both first and last,
            // and the last-row background, applied second, wins.
            if (position == 0) {
                view.setBackgroundResource(R.drawable.first_row_background_states);
            }

            if (position == flags.size() - 1) {
                view.setBackgroundResource(R.drawable.last_row_background_states);
            }

            view.bind(language, listener, position);
            return view;
        }
    }

    public static interface OnFlagSelectedListener {
        public void onFlagSelected(LanguageResourceMapper language, int position);
    }

}
