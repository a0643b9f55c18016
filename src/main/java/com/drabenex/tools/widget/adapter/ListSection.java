package com.drabenex.tools.widget.adapter;

import java.util.List;

/** A section of a list: its rows and its type. */
public class ListSection<T> {

    private final List<ListItem<T>> mItems;
    private final int mSectionType;

    public ListSection(List<ListItem<T>> items, int sectionType) {
        mItems = items;
        mSectionType = sectionType;
    }

    public List<ListItem<T>> getItems() {
        return mItems;
    }

    public int getSectionType() {
        return mSectionType;
    }
}
