/*
 * Singleton subclass of ChatDataSource that builds the one shared instance, fills its collaborator
 * fields, and runs updateHistoryIfOld off the calling thread. getInstance_ creates the instance on
 * first use and calls init_, which sets every field and only then calls afterInject.
 */
package com.drabenex.gamescommon.datasource;

import android.content.Context;

import com.drabenex.gamescommon.datasource.client.CommonClient_;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.gamescommon.login.datasource.LoginDataSource_;
import com.drabenex.gamescommon.notification.NotificationListenerBinder_;
import com.drabenex.tools.api.datasource.RequestLogger_;
import com.drabenex.tools.api.datasource.URLManager_;
import com.drabenex.tools.utils.AppUtils_;

import java.util.Date;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatDataSource_
    extends ChatDataSource {

    private Context context_;
    private static ChatDataSource_ instance_;

    private ChatDataSource_(Context context) {
        context_ = context;
    }

    /**
     * Only the first call builds the instance, using the application context. Later calls return
     * that same object and ignore their context argument.
     */
    public static ChatDataSource_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active view notifier is cleared while the bean is built and put back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ChatDataSource_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * afterInject runs last because it may rely on any of the fields assigned above.
     */
    private void init_() {
        mClient = new CommonClient_();
        mContext = context_;
        mCredentialsManager = CredentialsManager_.getInstance_(context_);
        mLoginDataSource = LoginDataSource_.getInstance_(context_);
        mAppUtils = AppUtils_.getInstance_(context_);
        mRequestLogger = RequestLogger_.getInstance_(context_);
        mNotificationListenerBinder = NotificationListenerBinder_.getInstance_(context_);
        mURLManager = URLManager_.getInstance_(context_);
        afterInject();
    }

    @Override
    public void updateHistoryIfOld(final Long userId, final Date lastActivityTime, final OnUpdateFinishedListener onUpdateFinishedListener) {
        // The caller gets control back at once. The inherited update runs later on the background
        // executor, and any listener is notified from there.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ChatDataSource_.super.updateHistoryIfOld(userId, lastActivityTime, onUpdateFinishedListener);
                } catch (Throwable e) {
                    // Any throwable from the inherited method goes to the thread's default
                    // uncaught handler, so it is not lost silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
