/*
 * Keeps one FriendsPanelDataManager for the whole process and builds it on first request. Building
 * it fills the notification binder, the common and chat data sources and the app data from their
 * own singletons, then calls afterInject.
 */
package com.drabenex.gamescommon.menu.friends;

import android.content.Context;

import com.drabenex.gamescommon.config.CommonAppData_;
import com.drabenex.gamescommon.datasource.ChatDataSource_;
import com.drabenex.gamescommon.datasource.CommonDataSource_;
import com.drabenex.gamescommon.notification.NotificationListenerBinder_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendsPanelDataManager_ extends FriendsPanelDataManager {

    private static FriendsPanelDataManager_ instance_;
    private Context context_;

    private FriendsPanelDataManager_(Context context) {
        context_ = context;
    }

    /**
     * Later calls return the stored instance, and any context they pass is ignored.
     */
    public static FriendsPanelDataManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active view notifier is detached while the instance and its dependencies are
            // built and restored afterwards, so nothing created here registers with a view that
            // happens to be inflating.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeping the application context rather than the caller's keeps the long-lived
            // singleton from holding on to one activity.
            instance_ = new FriendsPanelDataManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mNotificationListenerBinder = NotificationListenerBinder_.getInstance_(context_);
        mCommonDataSource = CommonDataSource_.getInstance_(context_);
        mCommonAppData = CommonAppData_.getInstance_(context_);
        mChatDataSource = ChatDataSource_.getInstance_(context_);
        // afterInject runs only once all four fields are assigned, so it can rely on them.
        afterInject();
    }

}
