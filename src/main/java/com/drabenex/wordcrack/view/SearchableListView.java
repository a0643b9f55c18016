package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Filterable;
import android.widget.ListView;

import java.util.List;

/**
 * List whose adapter must be a FriendAdapter (which is Filterable). Both getters cast and throw
 * on any other adapter.
 */
public class SearchableListView extends ListView {

    public SearchableListView(Context context) {
        super(context);
    }

    public SearchableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Filterable getFriendAdapter() {
        return (Filterable)getAdapter();
    }

    public List<SearchableListItem> getFriends(){
        return ((FriendAdapter) getAdapter()).getFriends();
    }
}
