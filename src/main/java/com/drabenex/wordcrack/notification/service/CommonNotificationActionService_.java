/*
 * Supplies CommonNotificationActionService with its notification, login and word-store
 * dependencies, and offers a builder for intents that start it. The fields are set in onCreate
 * before the parent's onCreate runs, so the parent can use them from its own setup.
 */
package com.drabenex.wordcrack.notification.service;

import android.content.Context;

import com.drabenex.gamescommon.datasource.NotificationDataSourceFactory;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.wordcrack.services.WordCrackServices;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class CommonNotificationActionService_
    extends CommonNotificationActionService
{


    public static IntentBuilder createBuilder(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * Each dependency is looked up with the service itself as the Context.
     */
    private void injectFields() {
        notificationDataSource = NotificationDataSourceFactory.getInstance(this);
        loginDataSource = LoginDataSourceFactory.getInstance(this);
        wordStore = WordCrackServices.getInstance(this);
    }

    @Override
    public void onCreate() {
        injectFields();
        super.onCreate();
    }

    public static class IntentBuilder
        extends ServiceIntentBuilder<IntentBuilder>
    {

        public IntentBuilder(Context context) {
            // Targets this subclass rather than the parent, so the service that starts is the one
            // that injects its fields.
            super(context, CommonNotificationActionService_.class);
        }

    }

}
