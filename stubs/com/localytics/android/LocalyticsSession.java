// Stand-in for the Localytics analytics session (com.localytics.android.LocalyticsSession):
// records and uploads nothing.
package com.localytics.android;

import android.content.Context;

import java.util.Map;

public class LocalyticsSession {

    public LocalyticsSession(Context context, String key) {
    }

    public void open() {
    }

    public void close() {
    }

    public void upload() {
    }

    public void tagEvent(String event) {
    }

    public void tagEvent(String event, Map<String, String> attributes) {
    }
}
