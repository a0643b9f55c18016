/*
 * Static facade that turns app, push and custom events into in-app analytics records and posts
 * them through the Warply client. Each public method first checks a micro-app status in
 * WarpClient.MICROAPP_STATUSES_MAP, keyed by an entry of WarpConstants.MICROAPPS at a fixed index.
 * When that micro-app is inactive it only logs a message. Each path that sends ends in sendEvent,
 * which builds the JSON and posts it under the inapp_analytics micro-app name.
 */
package ly.warp.managers;

import ly.warp.sdk.WarpClient;
import ly.warp.sdk.WarpConstants;
import ly.warp.sdk.WarpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WarplyAnalyticsManager
{
	/**
	 * Gates the four app lifecycle events. The custom index below gates logEvent, logUrgentEvent,
	 * the push and offer events, and logEventWithEventId.
	 */
	private static WarpConstants.MicroAppIndexes lifeCycleAnalyticsIndex = WarpConstants.MicroAppIndexes.LIFECYCLE_ANALYTICS_INDEX;
	private static WarpConstants.MicroAppIndexes customAnalyticsIndex = WarpConstants.MicroAppIndexes.CUSTOM_ANALYTICS_INDEX;
	
	public static void logEvent(String eventPage, String eventId, JSONObject metadata)
	{		
		boolean isInAppAnalyticsMicroAppActive = WarpClient.MICROAPP_STATUSES_MAP.get( WarpConstants.MICROAPPS[customAnalyticsIndex.ordinal()] );
		
		if(isInAppAnalyticsMicroAppActive) {
			// Same as logUrgentEvent except that force is false.
			sendEvent(eventPage, eventId, metadata, false);
		} else {
			WarpUtils.log("analytics micro-app is not active");
		}
	}
	
	public static void logUrgentEvent(String eventPage, String eventId, JSONObject metadata) 
	{
		boolean isInAppAnalyticsMicroAppActive = WarpClient.MICROAPP_STATUSES_MAP.get( WarpConstants.MICROAPPS[customAnalyticsIndex.ordinal()] );
		
		if(isInAppAnalyticsMicroAppActive) {
			sendEvent(eventPage, eventId, metadata, true);
		} else {
			WarpUtils.log("analytics micro-app is not active");
		}
	}

	public static void logAppLaunchingEvent()
	{
		boolean isInAppAnalyticsMicroAppActive = WarpClient.MICROAPP_STATUSES_MAP.get( WarpConstants.MICROAPPS[lifeCycleAnalyticsIndex.ordinal()] );
		
		if(isInAppAnalyticsMicroAppActive) {
			// Lifecycle events use fixed page names, the event id NB_APP, no metadata and force
			// false.
			sendEvent("NB_DidFinishLaunching", "NB_APP", null, false);
		} else {
			WarpUtils.log("analytics micro-app is not active");
		}
	}

	public static void logAppEnteringForegroundEvent()
	{
		boolean isInAppAnalyticsMicroAppActive = WarpClient.MICROAPP_STATUSES_MAP.get( WarpConstants.MICROAPPS[lifeCycleAnalyticsIndex.ordinal()] );
		
		if(isInAppAnalyticsMicroAppActive) {
			sendEvent("NB_WillEnterForeground", "NB_APP", null, false);
		} else {
			WarpUtils.log("analytics micro-app is not active");
		}
	}

	public static void logAppEnteringBackgroundEvent()
	{
		boolean isInAppAnalyticsMicroAppActive = WarpClient.MICROAPP_STATUSES_MAP.get( WarpConstants.MICROAPPS[lifeCycleAnalyticsIndex.ordinal()] );
		
		if(isInAppAnalyticsMicroAppActive) {
			sendEvent("NB_DidEnterBackground", "NB_APP", null, false);
		} else {
			WarpUtils.log("analytics micro-app is not active");
		}
	}

	public static void logAppFinishingEvent()
	{
		boolean isInAppAnalyticsMicroAppActive = WarpClient.MICROAPP_STATUSES_MAP.get( WarpConstants.MICROAPPS[lifeCycleAnalyticsIndex.ordinal()] );
		
		if(isInAppAnalyticsMicroAppActive) {
			sendEvent("NB_WillTerminate", "NB_APP", null, false);
		} else {
			WarpUtils.log("analytics micro-app is not active");
		}
	}
	
	public static void logUserEngagedPush(JSONObject pushSessionUUID) 
	{
		boolean isInAppAnalyticsMicroAppActive = WarpClient.MICROAPP_STATUSES_MAP.get( WarpConstants.MICROAPPS[customAnalyticsIndex.ordinal()] );
		
		if(isInAppAnalyticsMicroAppActive) {
			// The JSON argument is sent as action_metadata, not as an id. The push and offer
			// events always set force.
			sendEvent("NB_PushAck", "NB_APP", pushSessionUUID, true);
		} else {
			WarpUtils.log("analytics micro-app is not active");
		}
	}
	
	public static void logUserReceivedPush(JSONObject pushSessionUUID) 
	{
		boolean isInAppAnalyticsMicroAppActive = WarpClient.MICROAPP_STATUSES_MAP.get( WarpConstants.MICROAPPS[customAnalyticsIndex.ordinal()] );
		
		if(isInAppAnalyticsMicroAppActive) {
			sendEvent("NB_PushReceived", "NB_APP", pushSessionUUID, true);
		} else {
			WarpUtils.log("analytics micro-app is not active");
		}
	}
	
	public static void logUserViewedOffer(JSONObject pushSessionUUID) 
	{
		boolean isInAppAnalyticsMicroAppActive = WarpClient.MICROAPP_STATUSES_MAP.get( WarpConstants.MICROAPPS[customAnalyticsIndex.ordinal()] );
		
		if(isInAppAnalyticsMicroAppActive) {
			sendEvent("NB_OfferViewed", "NB_APP", pushSessionUUID, true);
		} else {
			WarpUtils.log("analytics micro-app is not active");
		}
	}
	
	public static void logEventWithEventId(String sessionUUID, JSONObject metaData) 
	{
		boolean isInAppAnalyticsMicroAppActive = WarpClient.MICROAPP_STATUSES_MAP.get( WarpConstants.MICROAPPS[customAnalyticsIndex.ordinal()] );
		
		if(isInAppAnalyticsMicroAppActive) {
			// Here the session UUID becomes the event_id under the fixed page NB_ACTION.
			sendEvent("NB_ACTION", sessionUUID, metaData, true);
		} else {
			WarpUtils.log("analytics micro-app is not active");
		}
	}

	private static void sendEvent(String eventPage, String eventId, JSONObject metadata, boolean force)
	{
		JSONObject jObj = new JSONObject();
		try 
		{
			// putOpt skips a null value, so a null id or metadata leaves that key out rather than
			// storing JSON null.
			jObj.putOpt("page_id", eventPage);
			jObj.putOpt("event_id", eventId);
			// Seconds, truncated by integer division: 12345678 ms becomes 12345.
			jObj.putOpt("time_submitted", System.currentTimeMillis() / 1000);
			jObj.putOpt("action_metadata", metadata);
			
			WarpClient warplyInstance = WarpClient.getWarplyInstance();
			// Without a registered client the event is dropped after a log line, and nothing here
			// keeps it for later.
			if (warplyInstance != null) 
			{
				warplyInstance.postMicroappData("inapp_analytics", jObj, force);
			}
			else
			{
				WarpUtils.log("Could not send analytics. You must registrer to warply first");
			}
		} 
		catch (JSONException e) 
		{
			WarpUtils.log("JSON Exception thrown while creating the object for in app analytics", e);
		}
	}
}
