/*
 * Turns a push payload into a local broadcast: the "content" value is split into key=value pairs
 * that become string extras on a DISPLAY_MESSAGE intent.
 */
package com.drabenex.gamescommon.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NotificationMessengerHelper {

    public static final String INNER_REGULAR_EXPRESSION = "=";
    public static final String REGULAR_EXPRESSION = "&";
    public static final String DISPLAY_MESSAGE_ACTION =   "com.drabenex.DISPLAY_MESSAGE";
    public static final String CONTENT_KEY = "content";

    public static void sendIntentMessage(Context context, Bundle data) {

        // A payload without "content" sends nothing.
        if (data.containsKey(CONTENT_KEY)) {
            String content = data.getString(CONTENT_KEY);
            // For example "type=chat&id=7" yields the pairs "type=chat" and "id=7".
            String[] tokens = content.split(REGULAR_EXPRESSION);
            Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
            for (String paramKeyPair : tokens) {
                // The -1 limit keeps trailing empty values, so "key=" gives an empty-string extra;
                // a pair without "=" is skipped, and only the part up to the second "=" is used as
                // the value.
                String[] paramToken = paramKeyPair.split(INNER_REGULAR_EXPRESSION, -1);
                if (paramToken.length < 2) {
                    continue;
                }
                intent.putExtra(paramToken[0], paramToken[1]);
            }
            // The broadcast is limited to receivers within this application's package.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent, null);

        }

    }
}
