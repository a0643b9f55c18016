/*
 * Sends analytics events to a LocalyticsSession, using a key supplied by the injected application
 * context. A session is opened and uploaded right after injection, but only outside debug builds
 * and when the key is non-empty. In every other case mSession stays null, which turns each later
 * lifecycle or tagging call into a no-op. onStart and onStop call open and close.
 */
package com.drabenex.tools.logging.localytics;

import android.content.Context;

import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.staticconfiguration.StaticConfiguration;
import com.googlecode.androidannotations.annotations.AfterInject;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.RootContext;
import com.googlecode.androidannotations.api.Scope;
import com.localytics.android.LocalyticsSession;

import java.util.Map;

@EBean(scope = Scope.Singleton)
public class LocalyticsManager implements AnalyticsLogger.IAnalyticsLogger {

    @RootContext
    Context mContext;
    private LocalyticsSession mSession;

    /**
     * Throws at injection time when the context does not implement IApplicationLocalytics, so the
     * error surfaces as soon as the bean is first built.
     */
    @AfterInject
    protected void afterInject() {
        if (mContext instanceof IApplicationLocalytics) {
            String key = ((IApplicationLocalytics) mContext).getLocalyticsKey();
            if (StaticConfiguration.isDebug() == false && key != null && key.length() > 0) {
                mSession = new LocalyticsSession(mContext, key);
                mSession.open();
                mSession.upload();
            }
        } else {
            throw new IllegalStateException(
                    "Application must implement IApplicationLocalytics");
        }
    }

    @Deprecated
    public void open() {
        if (mSession != null) {
            mSession.open();
        }
    }
    
    @Override
    public void onStart(Context context) {
        open();
    }

    /**
     * Closing also uploads, so events tagged since the last upload are sent when the host stops.
     */
    @Deprecated
    public void close() {
        if (mSession != null) {
            mSession.close();
            mSession.upload();
        }
    }
    
    @Override
    public void onStop(Context context) {
        close();
    }

    /**
     * A null event name is ignored rather than passed to the session.
     */
    @Override
    public void tagEvent(String aEvent) {
        if (mSession != null && aEvent != null) {
            mSession.tagEvent(aEvent);
        }
    }

    @Override
    public void tagEvent(String aEvent, Map<String, String> aAttributes) {
        if (mSession != null && aEvent != null) {
            mSession.tagEvent(aEvent, aAttributes);
        }
    }

    public interface IApplicationLocalytics {
        public String getLocalyticsKey();
    }

}
