package com.drabenex.gamescommon.menu.friends.item;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.drabenex.gamescommon.menu.friends.FriendsPanelSection;

/**
 * A row of the friends panel: its kind, the section it is listed in, and the view that shows it.
 */
public abstract class FriendsPanelItem {

    private final FriendsPanelItemType type;
    private final FriendsPanelSection section;

    protected FriendsPanelItem(FriendsPanelItemType type, FriendsPanelSection section) {
        this.type = type;
        this.section = section;
    }

    public FriendsPanelItemType getType() {
        return type;
    }

    public FriendsPanelSection getSection() {
        return section;
    }

    public abstract View getView(Context context, View convertView, BaseAdapter adapter);

    /**
     * Same kind in the same section; subclasses compare what they show.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FriendsPanelItem)) {
            return false;
        }
        FriendsPanelItem other = (FriendsPanelItem) obj;
        return type == other.type && section == other.section;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + (section == null ? 0 : section.hashCode());
    }
}
