package ly.warp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ly.warp.sdk.WarpClient;

/**
 * When the device is connected again, the client checks its state: it registers if it is not yet
 * registered, and sends the queued posts if they are due.
 */
public class ConnectivityChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		if (network != null && network.isConnected()) {
			WarpClient.getInstance(context);
		}
	}
}
