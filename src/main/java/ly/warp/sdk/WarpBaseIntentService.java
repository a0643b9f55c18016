package ly.warp.sdk;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import ly.warp.managers.WarplyAnalyticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GCM service that shows campaign notifications itself and hands every other loyalty action to
 * onPushReceived.
 */
public abstract class WarpBaseIntentService  extends GCMBaseIntentService {

	/**
	 * Property key to store the alert KEY for an offer payload
	 */
	private static final String KEY_TITLE         = "alert";

	/**
	 * Property key to store the message KEY for an offer payload
	 */
	private static final String KEY_MESSAGE       = "message";

	/**
	 * Property key to store the payload KEY for an offer payload
	 */
	private static final String KEY_PAYLOAD       = "payload";

	/**
	 * The same value serves as notification tag, campaign lookup key and engagement data.
	 */
	private static final String KEY_SESSION_UUID  = "session_uuid";
	/**
	 * Property key to store the ticker KEY for an offer payload
	 */
	private static final String KEY_TICKER  	  = "alert";

	/**
	 * Constructor passes the {@link WarpConstants.GCM_SENDER_ID} to super
	 */
	public WarpBaseIntentService() {
		super(WarpConstants.GCM_SENDER_ID);
	}

	/**
	 * Overriding constructor for passing a sender id
	 * @param senderId The GCM Sender Id
	 */
	protected WarpBaseIntentService(String senderId) {
		super(senderId);
	}

	/* (non-Javadoc)
	 * @see GCMBaseIntentService#onMessage(android.content.Context, android.content.Intent)
	 */
	  @Override
	  protected void onMessage(Context context, Intent intent) {
		  
		  final Bundle bundle = intent.getExtras();
		  // Pushes without a "loyalty-action" extra are ignored entirely.
		  if (bundle.containsKey("loyalty-action")){
			  int loyaltyAction = 0;
			  try{
				  loyaltyAction = Integer.parseInt(String.valueOf(bundle.get("loyalty-action")).trim());
			  }catch(NumberFormatException ex){
				  WarpUtils.log("Loyalty action is not a number", ex);
			  }
			  //log user engaged push
				WarpClient wc = WarpClient.getWarplyInstance();
				if(wc == null){
					wc = WarpClient.getInstance(context);
				}
				// Engagement is logged for every action-carrying push, before any notification or
				// callback.
				WarplyAnalyticsManager.logUserEngagedPush(WarpJSONParser.getJSONFromString(bundle.getString(KEY_SESSION_UUID)));

			  WarpUtils.log("Received push with action: " + loyaltyAction);
			  // Loyalty action 0 shows a campaign
			  if(loyaltyAction == 0){
				  showCampaignNotification(context, bundle);
			  }else{
				  onPushReceived(context, loyaltyAction, bundle);
			  }
		  }
	  }

	  /* (non-Javadoc)
	   * @see GCMBaseIntentService#onError(android.content.Context, java.lang.String)
	   */
	  @Override
	  protected void onError(Context context, String errorId) {
		// Stays -1 when the error id is not numeric, so the client still gets a failure callback.
		int error = -1;
		try{
			error = Integer.valueOf(errorId);
		}catch(NumberFormatException ex){
			WarpUtils.log("Error id is not a number", ex);
		}
	    WarpClient.getInstance(context).onGCMRegistrationFail(error);
	  }

	  /* (non-Javadoc)
	   * @see GCMBaseIntentService#onRegistered(android.content.Context, java.lang.String)
	   */
	  @Override
	  protected void onRegistered(Context context, String registrationId) {
		  WarpUtils.log("Registration to GCM successful");
		  WarpClient client = WarpClient.getInstance(context);
		  // Application and device data are posted before the success callback fires.
		  client.postApplicationData();
		  client.postDeviceInfoData();
		  client.onGCMRegistrationSuccess();
		  
	  }
	  
	  /* (non-Javadoc)
	   * @see GCMBaseIntentService#onUnregistered(android.content.Context, java.lang.String)
	   */
	  @Override
	  protected void onUnregistered(Context context, String registrationId) {
		  WarpUtils.log("Unregistration from GCM successful");
		  WarpClient client = WarpClient.getInstance(context);
		  // Device info is re-posted so the server sees the unregistration before the callback.
		  client.postDeviceInfoData();
		client.onGCMUnregistrationSuccess();
	  }
	  
	  private void showCampaignNotification(Context context, Bundle bundle){
		  if(!bundle.containsKey(KEY_SESSION_UUID)){
			  // No campaign associated with the notification. Just show the default notification.
			  showDefaultNotification(context, bundle);
			  return;
		  }
		  WarpUtils.log("Showing campaign with session UUID: " + bundle.getString(KEY_SESSION_UUID));
		  String title = getNotificationTitle(bundle);
			String ticker = getNotificationTicker(bundle);
			String message = getNotificationMessage(bundle);
			
			// The notification is tagged with the session UUID and uses id 0, so a new push for
			// the same campaign replaces the old one.
			Intent intent = WarpViewActivity.createIntentFromSessionUUID(context, bundle.getString(KEY_SESSION_UUID));
			showNotification(context, title, ticker, message, intent, bundle.getString(KEY_SESSION_UUID), 0);
	  }
	  
	  /**
	   * Shows a default notification.  Intended to be overridden if anything custom is desired
	   * @param context The Context in which to show the notification
	   * @param bundle The Bundle raw data from the push notification
	   */
	  public void showDefaultNotification(Context context, Bundle bundle){
		  String title = getNotificationTitle(bundle);
			String ticker = getNotificationTicker(bundle);
			String message = getNotificationMessage(bundle);
			PackageManager pm = context.getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
			// Default notifications share a null tag and id 0, so each replaces the previous one.
			showNotification(context, title, ticker, message, intent, null, 0);
	  }
	  
	  /**
	   * Pushes up a notification with the attached parameters
	   * @param context Context in which to push up the notification
	   * @param title The notification title
	   * @param ticker The ticker for the notification
	   * @param message The message of the notification
	   * @param intent The intent to launch on click
	   * @param session_uuid The session_uuid (may be null)
	   * @param loyaltyAction The loyalty action associated with the notification
	   */
	  private void showNotification(Context context, String title, String ticker, String message, Intent intent, String session_uuid, int loyaltyAction){	
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// Load iconId from package
		final int iconId = getResources().getIdentifier("ic_notify", "drawable", getPackageName());
		final int iconToUse = (iconId==0) ? android.R.drawable.btn_star : iconId;
		
		builder.setContentTitle(title).setContentText(message)
				.setTicker(ticker)
				.setSmallIcon(iconToUse)
				.setAutoCancel(true);
		// Request code 0 with FLAG_UPDATE_CURRENT means intents that compare equal share one
		// PendingIntent, whose extras become the latest ones.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(pIntent);
		// Get an instance of the Notification manager
		final NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

		// A null tag makes the notification identified by id alone.
		if(session_uuid == null){
			mNotifyMgr.notify(null, loyaltyAction, builder.build());
		}else{
			mNotifyMgr.notify(session_uuid, loyaltyAction, builder.build());
		}
	}

	/**
	 * @param b The Bundle raw data from the push notification
	 * @return The payload associated with this Bundle (if there is one)
	 */
	public JSONObject getPayload(Bundle b){
		final String payloadStr = b.getString(KEY_PAYLOAD);
		if (payloadStr == null) {
			return null;
		}
		// Stays null when the payload cannot be parsed.
		JSONObject obj = null;
			try {
				obj = new JSONObject(payloadStr);
			} catch (JSONException ex) {
				WarpUtils.log("Error with payload", ex);
			}
		return obj;
	}

	/**
	 * @param b The Bundle raw data from the push notification
	 * @return The title extracted from the Bundle
	 */
	public String getNotificationTitle(Bundle b){
		return b.getString(KEY_TITLE);
	}
	  
	/**
	 * @param b The Bundle raw data from the push notification
	 * @return The push message extracted from the Bundle
	 */
	public String getNotificationMessage(Bundle b){
		return b.getString(KEY_MESSAGE);
	}

	/**
	 * @param b The Bundle raw data from the push notification
	 * @return The push ticker extracted from the Bundle
	 */
	public String getNotificationTicker(Bundle b){
		// Ticker and title use the same "alert" key, so both always show the same text.
		return b.getString(KEY_TICKER);
	}

	/**
	 * This method is called on every received push that does not have a loyalty action
	 * of 0 (show campaign).  Handle anything required for these events here.
	 * @param context {@link Context}
	 * @param loyaltyAction Integer representing the loyalty action associated with the push
	 * @param b Bundle {@link Bundle} containing all the raw data associate with the push
	 */
	public abstract void onPushReceived(Context context, int loyaltyAction, Bundle b);
}
