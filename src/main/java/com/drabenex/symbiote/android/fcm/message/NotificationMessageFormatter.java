/*
 * Single-method strategy that NotificationMessageFactory stores for each notification type to turn
 * a payload into notification text.
 */
package com.drabenex.symbiote.android.fcm.message;

import android.content.Context;

import com.drabenex.symbiote.android.fcm.payload.NotificationPayload;

public interface NotificationMessageFormatter {

    public String format(Context context, NotificationPayload payload);

}
