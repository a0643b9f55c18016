/*
 * Extends ChatNotificationCleanningService. It fills notificationDataSource from
 * NotificationDataSourceFactory before the parent's onCreate runs, and offers an intent builder
 * aimed at this class for starting it.
 */
package com.drabenex.gamescommon.notification;

import android.content.Context;

import com.drabenex.gamescommon.datasource.NotificationDataSourceFactory;

import org.androidannotations.api.builder.ServiceIntentBuilder;

/**
 * Service that sets its repository at creation; start it through intent.
 */
public final class ChatNotificationCleanningService_
    extends ChatNotificationCleanningService
{

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void injectFields() {
        notificationDataSource = NotificationDataSourceFactory.getInstance(this);
    }

    @Override
    public void onCreate() {
        // Injection comes first so that the parent's onCreate already sees the data source.
        injectFields();
        super.onCreate();
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, ChatNotificationCleanningService_.class);
        }

    }

}
