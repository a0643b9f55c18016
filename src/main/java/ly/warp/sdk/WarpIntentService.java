/*
 * Responds to each received push by calling showDefaultNotification with the context and the push
 * extras.
 */
package ly.warp.sdk;

import android.content.Context;
import android.os.Bundle;

public class WarpIntentService extends WarpBaseIntentService {

	@Override
	public void onPushReceived(Context context, int num, Bundle extras) {
		showDefaultNotification(context, extras);
	}
}
