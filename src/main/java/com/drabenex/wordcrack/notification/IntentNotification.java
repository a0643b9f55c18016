package com.drabenex.wordcrack.notification;

import android.content.Intent;

/**
 * An Intent subtype with no added members, so it behaves exactly like Intent.
 */
public class IntentNotification extends Intent {

}
