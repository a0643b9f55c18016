package com.drabenex.tools.tracking.events;

/**
 * Marks an event a screen reports to the LifecycleTracker.
 */
public interface TrackingEvent {
}
