/*
 * Builds notification intents that open NewGameActivity_ with the given bundle tagged to show the
 * game score fragment. Both methods write DEST_FRAGMENT into the bundle passed at construction, so
 * that bundle is changed in place. Both give the notification id 1 and the stored message. Only
 * the foreground variant adds FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.drabenex.wordcrack.notification.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drabenex.wordcrack.menu.NewGameActivity_;
import com.drabenex.wordcrack.notification.INotificationTypeStrategy;
import com.drabenex.wordcrack.notification.IntentNotification;

public class CommonNotification implements INotificationTypeStrategy {

	protected Context context;
	protected Bundle bundle;
	protected String message;

	public CommonNotification(Context context, Bundle bundle) {
		this.context = context;
		this.bundle = bundle;
	}

	@Override
	public IntentNotification resolveNotificationType(Class clazz) {
		IntentNotification notificationIntent = new IntentNotification(context, NewGameActivity_.class);
		bundle.putCharSequence("DEST_FRAGMENT", "GAME_SCORE");
		notificationIntent.putExtras(bundle);

		// The id is fixed at 1, so every notification built here carries the same id.
		notificationIntent.setId(1);
		notificationIntent.setMessage(message);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return notificationIntent;
	}

	@Override
	public IntentNotification resolveNotificationTypeInBackground() {
		IntentNotification notificationIntent = new IntentNotification(context, NewGameActivity_.class);
		bundle.putCharSequence("DEST_FRAGMENT", "GAME_SCORE");
		notificationIntent.putExtras(bundle);

		notificationIntent.setId(1);
		notificationIntent.setMessage(message);

		return notificationIntent;

	}

}
