package ly.warp.sdk;

import android.content.Context;

/**
 * @deprecated
 * 
 *             <p>
 *             Handles (un)subscribing the client device to the (Google Cloud
 *             Messaging) service, to enable receiving push message when
 *             Warply's server send them.
 *             </p>
 * 
 */
@Deprecated
public class WarpRegistar {

	/**
	 * 
	 * <p>
	 * Subscribe the client device to Google Cloud Messaging service via Warply
	 * servers. Call this method when you are not sure if the device has been
	 * subscribed to GCM service beforehand.
	 * </p>
	 * 
	 * @param ctx
	 * @param senderId
	 *            GCM Sender ID
	 */
	@Deprecated
	public static void subscribeAuto(final Context ctx, final String senderId) {
		// Makes the same call as subscribe. Every method in this class only delegates to
		// WarpClient.getInstance(ctx) or WarpUtils.
		WarpClient.getInstance(ctx).registerGCM(senderId);
	}

	/**
	 * 
	 * <p>
	 * Unsubscribe the client device from Google Cloud Messaging service via
	 * Warply servers
	 * </p>
	 * 
	 * 
	 * @param ctx
	 */
	@Deprecated
	public static void unscubscribe(final Context ctx) {
		// Delegates to WarpClient.unregisterGCM for the instance tied to ctx.
		WarpClient.getInstance(ctx).unregisterGCM();
	}

	/**
	 * <p>
	 * Check if the client device has been successfully subscribed to Google
	 * Cloud Messaging to receive push notifications.
	 * </p>
	 * 
	 * @param ctx
	 * @return true if it is subscribed to (GCM) service, otherwise false
	 */
	@Deprecated
	public static boolean isSubscribed(final Context ctx) {
		// The result reflects WarpUtils.isRegisteredGCM only.
		return WarpUtils.isRegisteredGCM(ctx);
	}

	/**
	 * 
	 * <p>
	 * Subscribe the client device to Google Cloud Messaging service via Warply
	 * servers. If the registration is not complete (GCM&Warply), it will try to
	 * complete it.
	 * </p>
	 * 
	 * 
	 * @param ctx
	 * @param senderId
	 *            GCM Sender ID
	 */
	@Deprecated
	public static void subscribe(final Context ctx, final String senderId) {
		// Identical to subscribeAuto. Any difference in behaviour would have to come from
		// WarpClient.
		WarpClient.getInstance(ctx).registerGCM(senderId);
	}

	/** 
	 * @deprecated 
	 * 
	 * <p>
	 * Listen to the different registartion actions made by {@link WarpClient}
	 * to GCM and Warply
	 * </p>
	 * 
	 */
	@Deprecated
	public static void listen(final Context ctx,
			final CallbackReceiver<WarpConstants.ServiceRegistrationCallback> listener) {
		// The listener is handed to the WarpClient instance for ctx. stopListening takes no
		// listener argument, so a caller cannot choose which listener to drop.
		WarpClient.getInstance(ctx).listen(listener);
	}

	/** 
	 * @deprecated 
	 * 
	 * <p>
	 * Stop listening for the registartion actions
	 * </p>
	 * 
	 */
	@Deprecated
	public static void stopListening(final Context ctx) {
		WarpClient.getInstance(ctx).stopListening();
	}
}
