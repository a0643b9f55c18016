/*
 * A menu row that shows a title, an icon, a "new" label and a count badge for a MenuItem. bind
 * fills the views from the item. When the item has a notification key, bind also registers the
 * badge as an observer, so later count changes update the badge. stopObserving removes that
 * registration. The views and the notification manager come from MenuListItemView_.
 */
package com.drabenex.gamescommon.dashboard.tabs.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.gamescommon.dashboard.tabs.BadgeNotificationManager;
import com.drabenex.gamescommon.dashboard.tabs.BadgeView;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;

public class MenuListItemView extends RelativeLayout {

    protected BadgeNotificationManager notificationManager;

    protected LoginDataSource loginDataSource;

    protected BadgeView badgeView;

    protected TextView titleText;

    protected TextView newItemLabel;

    protected ImageView icon;

    private String notificationKey = null;

    public MenuListItemView(Context context) {
        super(context);
    }

    public MenuListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(MenuItem item) {
        titleText.setText(item.getTitle());

        // Sets the initial count from the item: zero or a negative count hides the badge, and any
        // other value is shown as written, without a cap.
        if (item.getBadgeCount() <= 0) {
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setVisibility(VISIBLE);
            badgeView.setText(String.valueOf(item.getBadgeCount()));
        }
        // An item without a key leaves notificationKey and any earlier registration as they were.
        if (!TextUtils.isEmpty(item.getNotificationKey())) {
            notificationKey = item.getNotificationKey();
            badgeView.setNotificationKey(item.getNotificationKey());
            // From here on, the badge's own update method refreshes the count for this key.
            notificationManager.addObserver(item.getNotificationKey(), badgeView);
        }
        if (item.isNew()) {
            newItemLabel.setVisibility(VISIBLE);
        } else {
            newItemLabel.setVisibility(GONE);
        }

        icon.setImageResource(item.getIconResId());
    }

    public void stopObserving() {
        // Does nothing unless bind recorded a key; otherwise it removes the badge registered by
        // bind.
        if (!TextUtils.isEmpty(notificationKey))
            notificationManager.removeObserver(notificationKey, badgeView);
    }
}
