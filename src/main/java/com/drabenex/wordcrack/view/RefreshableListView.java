/*
 * Pull detection lives in onTouchEvent. ACTION_DOWN records where the finger went down, but only
 * while the first row is showing, and ACTION_UP checks the distance pulled. The refreshing flag
 * blocks a second pull until completeRefreshing clears it. Whenever loading is not shown, showHint
 * rebuilds the header text from the hint and lastUpdated.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.wordcrack.utils.MetricsHelper;

/**
 * Dashboard list with pull to refresh: pulling down from the top further than 80dp and letting go
 * calls OnRefreshListener once; the list shows "loading" until completeRefreshing. A header line
 * shows the hint and the time of the last update.
 */
public class RefreshableListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh(RefreshableListView listView);
    }

    private final TextView header;
    private OnRefreshListener listener;
    private boolean refreshing;
    private String lastUpdated;
    /**
     * A negative value means the current touch did not start at the top and cannot trigger a
     * refresh.
     */
    private float downY = -1;

    public RefreshableListView(Context context) {
        this(context, null);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        int padding = (int) MetricsHelper.dipsToPixels(8, context);
        header.setPadding(padding, padding, padding, padding);
        // This header is position 0 of the list; passing false keeps it from being selected or
        // clicked.
        addHeaderView(header, null, false);
        showHint();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setLastUpdatedTimestamp(String timestamp) {
        lastUpdated = timestamp;
        // While loading, the header keeps its loading text; the new time shows once
        // completeRefreshing runs.
        if (!refreshing) {
            showHint();
        }
    }

    public void completeRefreshing() {
        refreshing = false;
        showHint();
    }

    public void completeRefreshing(String timestamp) {
        lastUpdated = timestamp;
        completeRefreshing();
    }

    private void showHint() {
        String hint = getResources().getString(R.string.pull_down_reload);
        header.setText(lastUpdated == null ? hint : hint + "\n" + lastUpdated);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
            break;
        case MotionEvent.ACTION_UP:
            if (downY >= 0 && !refreshing && getFirstVisiblePosition() == 0
                    && event.getY() - downY > MetricsHelper.dipsToPixels(80, getContext())) {
                // Set before the listener runs, so further pulls are ignored until
                // completeRefreshing.
                refreshing = true;
                header.setText(R.string.loading);
                if (listener != null) {
                    listener.onRefresh(this);
                }
            }
            downY = -1;
            break;
        }
        // Every event still reaches ListView, so pulling does not stop normal scrolling.
        return super.onTouchEvent(event);
    }
}
