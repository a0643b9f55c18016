package com.drabenex.tools.logging;

import android.content.Context;
import android.util.Log;

import com.drabenex.tools.logging.event.BaseAnalyticsEvent;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Front of the analytics services. No service is reachable here, so events and session starts and
 * stops are written to the debug log only; nothing is sent anywhere.
 */
@EBean(scope = EBean.Scope.Singleton)
public class AnalyticsLogger {

    private static final String TAG = "AnalyticsLogger";

    public enum Type {
        LOCALYTICS, FLURRY
    }

    /** What a single analytics service offers. */
    public interface IAnalyticsLogger {
        void onStart(Context context);

        void onStop(Context context);

        void tagEvent(String event);

        void tagEvent(String event, java.util.Map<String, String> attributes);
    }

    @RootContext
    Context mContext;

    public void tagEvent(BaseAnalyticsEvent event) {
        if (event != null && event.getEventId() != null) {
            Log.d(TAG, event.getEventId() + " " + event.getParameters());
        }
    }

    public void onStart(Context context) {
        Log.d(TAG, "start " + context.getClass().getSimpleName());
    }

    public void onStop(Context context) {
        Log.d(TAG, "stop " + context.getClass().getSimpleName());
    }
}
