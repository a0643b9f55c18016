package ly.warp.sdk;

/**
 * The SDK's name for the GCM client's intent service, which delivers the messages and the
 * registration callbacks.
 */
public abstract class GCMBaseIntentService extends com.google.android.gcm.GCMBaseIntentService {

	protected GCMBaseIntentService(String senderId) {
		super(senderId);
	}
}
