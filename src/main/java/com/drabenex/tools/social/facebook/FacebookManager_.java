/*
 * Single shared Facebook manager that binds the application context, then runs the inherited setup
 * hook. It changes where the superclass operations run. Request execution is posted to the main
 * thread. Logout and request deletion run on the BackgroundExecutor, and any throwable from them
 * goes to the default uncaught-exception handler instead of back to the caller.
 */
package com.drabenex.tools.social.facebook;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.Request;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FacebookManager_ extends FacebookManager {

    /**
     * Created on the first getInstance_ call; later calls return it and ignore their context
     * argument.
     */
    private static FacebookManager_ instance_;

    private Context context_;

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread calls in.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private FacebookManager_(Context context) {
        context_ = context;
    }

    public static FacebookManager_ getInstance_(Context context) {
        if ((instance_ == null)) {
            // The active view-change notifier is set aside while the instance is built and
            // restored afterwards, so building it leaves the caller's notifier untouched.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the one passed in, so the long-lived
            // singleton does not hold a particular activity.
            instance_ = new FacebookManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Assigned before afterInject so that hook already sees the context.
        mContext = context_;
        afterInject();
    }

    @Override
    public void executeAsyncFacebookRequest(final Request facebookRequest) {
        // Returns at once; the superclass request runs later on the main thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FacebookManager_.super.executeAsyncFacebookRequest(facebookRequest);
            }
        });
    }

    @Override
    public void logout() {
        // The caller does not wait, and failures never reach it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FacebookManager_.super.logout();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteFbRequest(final Uri launchData) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FacebookManager_.super.deleteFbRequest(launchData);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
