package com.drabenex.gamescommon.analyticsevent;

import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.logging.event.BaseAnalyticsEvent;

/**
 * Base of the shared screens' events; they go to every analytics type.
 */
public abstract class CommonBaseEvent extends BaseAnalyticsEvent {

    protected static final String FROM_ATTR = "from";

    @Override
    public AnalyticsLogger.Type[] getAnalyticsTypes() {
        return ANALYTICS_ALL;
    }
}
