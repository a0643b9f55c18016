/*
 * A sliding-tab item with text, an icon and an optional badge, kept in step with a notification
 * count. setBadgeView adopts a BadgeView, copies its notification key and registers this tab as
 * the observer for that key. This needs the notification manager to be injected already. Each
 * update reads the count on the UI thread. A positive count shows the badge, optionally animates
 * the tab and hides the icon. Zero or less hides the badge, clears the animation and shows the
 * icon again.
 */
package com.drabenex.gamescommon.dashboard.tabs;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.widget.slidingtab.SlidingTabItem;
import com.drabenex.widget.slidingtab.TabAnimations;

import java.util.Observable;
import java.util.Observer;

public class TabBadgeView extends RelativeLayout implements SlidingTabItem, Observer {

    protected TextView tabText;

    protected ViewGroup badgeContainer;

    protected ImageView tabIcon;

    protected BadgeView badgeView;

    protected BadgeNotificationManager notificationManager;

    private String notificationKey = null;
    private boolean animateOnChange = false;

    public TabBadgeView(Context context) {
        super(context);
    }

    public TabBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public TabBadgeView(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
    }

    @Override
    public void setBadgeView(View view) {
        // Views of any other type are ignored, so the tab is never registered and update never
        // fires for it.
        if (view instanceof BadgeView) {
            this.badgeView = (BadgeView) view;
            // The key is copied once here, so a key set on the badge afterwards is not seen by
            // update.
            this.notificationKey = badgeView.getNotificationKey();
            badgeView.setObserverParent(this);
            // Registers this tab, not the badge, for the key, so updates for that key reach this
            // class's update method.
            notificationManager.addObserver(badgeView.getNotificationKey(), this);
        }
    }

    @Override
    public void setAnimateOnChange(boolean animateOnChange) {
        this.animateOnChange = animateOnChange;
    }

    @Override
    public void update(Observable observable, final Object o) {

        // Throws if the adopted badge had no key when setBadgeView ran.
        if (TextUtils.isEmpty(notificationKey)) {
            throw new RuntimeException("TabBadgeView necesita el notificationKey con el cual obtener las notificaciones del BadgeNotificationManager.");
        } else if (badgeView != null) {
            this.post(new Runnable() {

                @Override
                public void run() {
                    final int count = notificationManager.getCount(notificationKey);
                    if (count > 0) {
                        if (animateOnChange) {
                            // A 700 ms animation, restarted on every update with a positive count
                            // while animateOnChange is set.
                            startAnimation(TabAnimations.create(700L));
                        }
                        if (badgeView != null) {
                            badgeView.showCount(count);
                        }
                        badgeView.setVisibility(VISIBLE);
                        // The tab icon gives way to the badge unless the badge keeps it
                        if (!badgeView.getKeepTabIcon()) {
                            tabIcon.setVisibility(INVISIBLE);
                        }
                    } else {
                        // Stops any change animation left over from an earlier positive count.
                        clearAnimation();

                        if (!badgeView.getKeepTabIcon()) {
                            tabIcon.setVisibility(VISIBLE);
                        }

                        badgeView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
