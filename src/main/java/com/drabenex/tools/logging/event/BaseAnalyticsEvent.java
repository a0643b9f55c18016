/*
 * Subclasses fill in an id and parameters and name their target services; AnalyticsLogger.tagEvent
 * logs nothing for an event whose id is still null.
 */
package com.drabenex.tools.logging.event;

import com.drabenex.tools.logging.AnalyticsLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * An analytics event: an id, string parameters, and the logger types it goes to.
 */
public abstract class BaseAnalyticsEvent {

    /**
     * Both enum constants, LOCALYTICS and FLURRY.
     */
    public static final AnalyticsLogger.Type[] ANALYTICS_ALL = AnalyticsLogger.Type.values();
    public static final AnalyticsLogger.Type[] ANALYTICS_FLURRY = {AnalyticsLogger.Type.FLURRY};

    private String mEventId;
    /**
     * Setting a name again replaces its value; getParameters returns this live map, not a copy.
     */
    private final Map<String, String> mParameters = new HashMap<String, String>();

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    public String getEventId() {
        return mEventId;
    }

    public void setParameter(String name, String value) {
        mParameters.put(name, value);
    }

    public Map<String, String> getParameters() {
        return mParameters;
    }

    public abstract AnalyticsLogger.Type[] getAnalyticsTypes();
}
