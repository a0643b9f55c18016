/*
 * Base for every event class here, routing each one to the logger types in ANALYTICS_FLURRY unless
 * a subclass overrides this method.
 */
package com.drabenex.wordcrack.localytics;

import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.logging.event.BaseAnalyticsEvent;

abstract public class WordCrackBaseAnalyticsEvent extends BaseAnalyticsEvent {

    @Override
    public AnalyticsLogger.Type[] getAnalyticsTypes() {
        return ANALYTICS_FLURRY;
    }
}
