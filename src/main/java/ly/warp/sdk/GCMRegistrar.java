package ly.warp.sdk;

import android.content.Context;

/**
 * The SDK's name for the GCM client's registrar: every call goes to
 * {@link com.google.android.gcm.GCMRegistrar}.
 */
public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static void register(Context context, String senderId) {
		com.google.android.gcm.GCMRegistrar.register(context, senderId);
	}

	public static void unregister(Context context) {
		com.google.android.gcm.GCMRegistrar.unregister(context);
	}

	public static String getRegistrationId(Context context) {
		return com.google.android.gcm.GCMRegistrar.getRegistrationId(context);
	}

	public static boolean isRegistered(Context context) {
		return com.google.android.gcm.GCMRegistrar.isRegistered(context);
	}
}
