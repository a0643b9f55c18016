/*
 * Process-wide singleton that moves a managed task's work between threads. Each method wraps the
 * matching superclass method. doBackgroundTask runs it on the BackgroundExecutor, and both
 * doPostBackgroundTask overloads post it to a main-looper handler. Callers return immediately
 * while the superclass logic runs on the intended thread.
 */
package com.drabenex.tools.taskv2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManagedAsyncTaskHelper_
    extends ManagedAsyncTaskHelper
{

    /**
     * Built once, using the context of the first caller.
     */
    private static ManagedAsyncTaskHelper_ instance_;

    private Context context_;

    /**
     * Posts onto the main looper, so result and error delivery run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ManagedAsyncTaskHelper_(Context context) {
        context_ = context;
    }

    public static ManagedAsyncTaskHelper_ getInstance_(Context context) {
        if ((instance_ == null)) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context avoids tying the singleton to one activity.
            instance_ = new ManagedAsyncTaskHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Nothing to bind; the superclass needs no injected fields here.
     */
    private void init_() {
    }

    /**
     * Overload choice is fixed at compile time by the argument's static type: an Exception held in
     * an Object variable takes this result path, while a bare null picks the more specific
     * Exception overload.
     */
    public void doPostBackgroundTask(final IManagedAsyncTask managedAsyncTask, final Object result) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ManagedAsyncTaskHelper_.super.doPostBackgroundTask(managedAsyncTask, result);
            }
        });
    }

    public void doPostBackgroundTask(final IManagedAsyncTask managedAsyncTask, final Exception exception) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ManagedAsyncTaskHelper_.super.doPostBackgroundTask(managedAsyncTask, exception);
            }
        });
    }

    public void doBackgroundTask(final IManagedAsyncTask managedAsyncTask) {
        // The caller does not wait for the background work.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ManagedAsyncTaskHelper_.super.doBackgroundTask(managedAsyncTask);
                } catch (Throwable e) {
                    // Any throwable, errors included, goes to the default uncaught-exception
                    // handler instead of the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
