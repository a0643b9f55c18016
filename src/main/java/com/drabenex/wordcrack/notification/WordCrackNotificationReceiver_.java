/*
 * Wires the shared notification services into WordCrackNotificationReceiver on each broadcast and
 * moves notification posting off the calling thread. onReceive stores the context and fills the
 * fields before delegating, so the parent's handling can already use them. postNotification wraps
 * the parent's version in a background task.
 */
package com.drabenex.wordcrack.notification;

import android.content.Context;
import android.content.Intent;

import com.drabenex.gamescommon.datasource.NotificationDataSourceFactory;
import com.drabenex.gamescommon.PreferenceStoreFactory;
import com.drabenex.gamescommon.notification.NotificationReceiver;
import com.drabenex.gamescommon.notification.NotificationCenterFactory;
import com.drabenex.gamescommon.notification.model.NotificationInfo;

import org.androidannotations.api.BackgroundExecutor;

public final class WordCrackNotificationReceiver_
    extends WordCrackNotificationReceiver
{

    private Context context_;

    /**
     * Must run after context_ is set, because each factory is given that context.
     */
    private void injectFields() {
        notificationFilter = NotificationCenterFactory.getInstance(context_);
        notificationDataSource = NotificationDataSourceFactory.getInstance(context_);
        settings = PreferenceStoreFactory.getInstance(context_);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context_ = context;
        injectFields();
        super.onReceive(context, intent);
        intent.getAction();
        intent.getScheme();
    }

    // Runs the actual posting on a background thread
    @Override
    public void postNotification(final Context context, final NotificationInfo notificationInfo, final NotificationReceiver.NotificationPoster poster) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    // Names the parent's method explicitly: a plain postNotification call here
                    // would re-enter this override and queue the task again without end.
                    WordCrackNotificationReceiver_.super.postNotification(context, notificationInfo, poster);
                } catch (Throwable e) {
                    // Hands any failure to the default uncaught-exception handler, so it is
                    // reported like a crash of this worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
