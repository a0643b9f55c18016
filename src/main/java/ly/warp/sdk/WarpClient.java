/*
 * Acts as the app-wide client for the Warply service: one instance, built on the application
 * context, registers the device, fetches and posts micro-app data and forwards registration
 * results to a single listener. Each getInstance call reloads the micro-app on/off map from
 * preferences and then runs check(), which either starts registration or posts application and
 * device data and flushes the queue. Outgoing data is stored in PostQueue and sent in batches by
 * WarpPostTask once a threshold or a force flag is met. Static lifecycle hooks switch location
 * reporting between foreground and background settings using LOCATION_SETTINGS_MAP.
 */
package ly.warp.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ly.warp.managers.WarplyAnalyticsManager;
import ly.warp.managers.WarplyLocationManager;
import ly.warp.sdk.campaign.CampaignList;

import org.json.JSONException;
import org.json.JSONObject;

public class WarpClient implements CallbackReceiver<JSONObject>{
  /**
   * Read by the lifecycle hooks to pick location provider, minimum time and minimum distance;
   * entries are unboxed to primitives, so every key they read must be present.
   */
  public static Map<String, Integer> LOCATION_SETTINGS_MAP;
  /**
   * Micro-app name to enabled flag, rebuilt from preferences on every getInstance call;
   * postApplicationData and postDeviceInfoData skip their work when their entry is false.
   */
  public static Map<String, Boolean> MICROAPP_STATUSES_MAP;
  private static final int MINIMUM_REQUESTS_FOR_SENDING = 25;
  private final Context mContext;
  /**
   * Kept so wakeSendingTask can tell whether a batch is still running and avoid starting a second
   * one.
   */
  private WarpPostTask mPostTask;
  private WarpRegisterTask mRegisterTask;
  private CallbackReceiver<WarpConstants.ServiceRegistrationCallback> mRegistrationReceiver;
  private static WarpClient _instance;

  /**
   * The instance must be assigned before the map is built, because initiateMicroappStatusesMap
   * reads the context through getWarplyInstance. check() runs on every call, not just the first,
   * so each call may post data or start registration.
   */
  public static WarpClient getInstance(Context ctx) {
    if (_instance == null) {
      _instance = new WarpClient(ctx.getApplicationContext());
    }
    MICROAPP_STATUSES_MAP = initiateMicroappStatusesMap();
    _instance.check();
    return _instance;
  }

  public void registerGCM(String gcmSeder) {

    // The sender id is compared case-insensitively, so a change of sender id triggers a new
    // registration even when already registered.
    if (WarpUtils.isRegisteredGCM(mContext) && WarpUtils.getLastGCMSenderId(mContext)
                                                        .equalsIgnoreCase(gcmSeder)) {
      WarpUtils.log("Already registered to GCM");
    } else if (WarpUtils.isWaitingGCM(mContext)) {
      WarpUtils.log("Waiting for GCM registration");
    } else {
      // The sender id is stored before the asynchronous register call, so check() restores this id
      // on the next getInstance.
      WarpConstants.GCM_SENDER_ID = gcmSeder;
      WarpUtils.setLastGCMSenderId(mContext, gcmSeder);
      GCMRegistrar.register(mContext, gcmSeder);
    }
  }

  public void unregisterGCM() {
    GCMRegistrar.unregister(mContext);
  }

  /**
   * Fails with code -4 without starting a task when not yet registered; a null callback is
   * tolerated in that path.
   */
  public void getMicroappData(String microappName, CallbackReceiver<JSONObject> callback) {
    if (!WarpUtils.isRegisteredWarply(mContext)) {
      if (callback != null) {
        callback.onFailure(-4);
      }
    }
    else {
      WarpGetTask baseGetTask = new WarpGetTask(mContext, new BasicHook<JSONObject>(mContext, callback));
      baseGetTask.execute(microappName);
    }
  }

  public void getContext(CallbackReceiver<JSONObject> callback) {
    if (!WarpUtils.isRegisteredWarply(mContext)) {
      if (callback != null) {
        callback.onFailure(-4);
      }
    }
    else {
      WarpGetTask baseGetTask = new WarpGetTask(mContext, new BasicHook<JSONObject>(mContext, callback));
      // Runs the same task with no micro-app name, unlike getMicroappData.
      baseGetTask.execute();
    }
  }

  /**
   * Sends straight away through its own task rather than through PostQueue. The body is wrapped
   * under the micro-app name, e.g. {"offers": {...}}; with a null body putOpt adds nothing and an
   * empty object is sent.
   */
  public void postReceiveMicroappData(String microappName, JSONObject body, CallbackReceiver<JSONObject> callback) {
    JSONObject jObj = new JSONObject();
    try {
      jObj.putOpt(microappName, body);
    } catch (JSONException e) {
      WarpUtils.log("JSON Exception thrown in Post Receive data", e);
    }
    WarpPostReceiveTask postRecTask =
        new WarpPostReceiveTask(mContext, new BasicHook<JSONObject>(mContext, callback));
    postRecTask.execute(jObj);
  }

  /*
   * Requests are sent not immediately, but after a threshold of
   * 25 requests in queue
   */
  public void postMicroappData(String microappName, JSONObject raw) {
    postMicroappData(microappName, raw, false);
  }

  /**
   * A null payload queues nothing, leaving added at 0, so only the queue's force flag can still
   * trigger a send.
   */
  public void postMicroappData(String microappName, JSONObject raw,
      boolean important) {
    long added = 0;
    if (raw != null) {
      // The value addRequest returns is what tryWakingSendingTask compares against the threshold.
      added = PostQueue.getInstance(mContext)
                       .addRequest(microappName, raw.toString(), important);
    }
    tryWakingSendingTask(added);
  }

  public void getCampaigns(CallbackReceiver<CampaignList> callback){
    // Reuses the generic micro-app fetch with the "offers" name; CampaignsHook turns the JSON
    // result into a CampaignList for the caller.
    getMicroappData("offers", new CampaignsHook(mContext, callback));
  }

  public void listen(CallbackReceiver<WarpConstants.ServiceRegistrationCallback> receiver){
    // Only one listener is held; a new call replaces the previous one.
    mRegistrationReceiver = receiver;
  }

  public void stopListening(){
    mRegistrationReceiver = null;
  }

  void postApplicationData(){
    // The map value is unboxed, so the application data key must be in MICROAPP_STATUSES_MAP.
    boolean isApplicationDataMicroAppActive = MICROAPP_STATUSES_MAP.get(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.APPLICATION_DATA_INDEX
        .ordinal()]);
    if(isApplicationDataMicroAppActive) {
      JSONObject base = new JSONObject();
      try {
        base.putOpt("sdk_version", "2.1.1");
        base.putOpt("bundle_identifier", WarpConstants.PACKAGE_NAME);

        PackageManager pm = mContext.getPackageManager();
        PackageInfo info = pm.getPackageInfo(WarpConstants.PACKAGE_NAME, 0);
        base.putOpt("app_version", info.versionName);
        base.putOpt("app_build", info.versionCode);

        String jString = base.toString();
        // Posting only when the JSON text differs from the last stored copy means an unchanged app
        // version is sent once; onSuccess clears the stored copy so that a fresh registration
        // always resends.
        if (!jString.equalsIgnoreCase(WarpUtils.getLastApplicationData(mContext))) {
          WarpUtils.setLastApplicationData(mContext, jString);
          // Queued without the important flag, so it waits for the normal sending threshold.
          postMicroappData("application_data", base);
        }
      } catch (JSONException e) {
        WarpUtils.log("Problem when creating Device Info JSON", e);
      } catch (PackageManager.NameNotFoundException e) {
        WarpUtils.log("Problem when creating Application Data JSON, in package", e);
      }
    }
    else{
      WarpUtils.log("application data micro-app is not active");
    }
  }

  public void registerWarply() {
    if (!WarpUtils.isRegisteredWarply(mContext)) {
      wakeRegistrationTask();
    }
  }

  /**
   * The listener hears UNREGISTERED_WARPLY before registerWarply runs; registration only starts if
   * isRegisteredWarply reports false after the web id is emptied.
   */
  public void resetWarplyWebId() {
    WarpUtils.setWebId(mContext, "");
    if (mRegistrationReceiver != null) {
      mRegistrationReceiver.onSuccess(WarpConstants.ServiceRegistrationCallback.UNREGISTERED_WARPLY);
    }
    registerWarply();
  }

  void postDeviceInfoData(){
    boolean isDeviceInfoMicroAppActive = MICROAPP_STATUSES_MAP.get(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.DEVICE_INFO_INDEX
        .ordinal()]);
    if(isDeviceInfoMicroAppActive) {
      TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
      JSONObject base = new JSONObject();
      try {

        base.putOpt("platform", "android");
        // Stored as the text "true" or "false", not as a JSON boolean.
        base.putOpt("development", String.valueOf(WarpUtils.getBooleanMetadata(mContext, "warp_development_mode")));
        // An empty carrier name is used when no TelephonyManager is available.
        base.putOpt("carrier_name", manager != null ? manager.getNetworkOperatorName() : "");
        base.putOpt("registration_gcm", WarpUtils.getRegistrationGCM(mContext));
        base.putOpt("android_device_id",
            Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        base.putOpt("android_phone_model", Build.MODEL + " (" + Build.PRODUCT + ")");
        base.putOpt("android_os_version", Build.VERSION.RELEASE);
        base.putOpt("android_os_api_level", Build.VERSION.SDK_INT);
        base.putOpt("android_device", Build.DEVICE);

        String jString = base.toString();
        // Same change check as application data: identical device info is not queued again.
        if (!jString.equalsIgnoreCase(WarpUtils.getLastDeviceInfo(mContext))) {
          WarpUtils.setLastDeviceInfo(mContext, jString);
          // Queued with the important flag, unlike application data.
          postMicroappData("device_info", base, true);
        }
      } catch (JSONException e) {
        WarpUtils.log("Problem when creating Device Info JSON", e);
      }
    }
    else{
      WarpUtils.log("device info micro-app is not active");
    }
  }

  /**
   * These three callbacks are only forwarded; with no listener set they do nothing.
   */
  void onGCMRegistrationSuccess() {
    if (mRegistrationReceiver != null) {
      mRegistrationReceiver.onSuccess(WarpConstants.ServiceRegistrationCallback.REGISTERED_GCM);
    }
  }

  void onGCMUnregistrationSuccess() {
    if (mRegistrationReceiver != null) {
      mRegistrationReceiver.onSuccess(WarpConstants.ServiceRegistrationCallback.UNREGISTERED_GCM);
    }
  }

  void onGCMRegistrationFail(int error) {
    if (mRegistrationReceiver != null) {
      mRegistrationReceiver.onFailure(error);
    }
  }

  private WarpClient(Context ctx){
    this.mContext = ctx;
    init();
  }

  /**
   * Runs once, at construction; PACKAGE_NAME must be set before postApplicationData looks up
   * package info.
   */
  private void init(){
    WarpConstants.PACKAGE_NAME = mContext.getPackageName();
    WarpConstants.DEBUG = WarpUtils.getBooleanMetadata(mContext, "warp_debug_mode");
  }

  private void check() {
    // Restores the sender id saved by registerGCM into the shared constant on each getInstance.
    WarpConstants.GCM_SENDER_ID = WarpUtils.getLastGCMSenderId(mContext);

    if (WarpUtils.isRegisteredWarply(mContext)) {
      postApplicationData();
      postDeviceInfoData();
      // Passing the current queue size lets a backlog from earlier runs go out once it exceeds the
      // threshold, e.g. 30 queued rows wake the task on startup.
      tryWakingSendingTask(PostQueue.getInstance(mContext).requestsInQueue());
    }
    else{
      registerWarply();
    }
  }

  private void wakeSendingTask(){
    // A task that has finished or not started yet counts as idle; only a RUNNING task blocks a new
    // batch.
    if(mPostTask == null || mPostTask.getStatus() != AsyncTask.Status.RUNNING){
      ArrayList<Long> ids = new ArrayList<Long>();
      ArrayList<JSONObject> jObjs = new ArrayList<JSONObject>();
      Cursor cursor = PostQueue.getInstance(mContext).getAllRequests();
      while(cursor.moveToNext()){
        JSONObject newJObj = new JSONObject();
        try {
          // Each row becomes its own object keyed by its micro-app column, e.g. microapp
          // "device_info" and entity "{...}" give {"device_info": {...}}.
          newJObj.putOpt(cursor.getString(cursor.getColumnIndex("microapp")), new JSONObject(cursor.getString(cursor.getColumnIndex("entity"))));
          jObjs.add(newJObj);
          WarpUtils.log("Added: " + newJObj.toString(1));
        } catch (JSONException e) {
          WarpUtils.log("Exception thrown when creating the JSON from DB with id: " + cursor.getLong(cursor.getColumnIndex("_id")), e);
        }finally{
          // The id is collected in finally, so rows whose entity fails to parse are still handed
          // to PostHook along with the sent ones, even though they are absent from the batch.
          ids.add(cursor.getLong(cursor.getColumnIndex("_id")));
        }
      }
      // The cursor is closed before the task starts, so the task only sees the copied JSON
      // objects.
      cursor.close();

      mPostTask = new WarpPostTask(mContext, new PostHook(mContext, ids));
      mPostTask.execute(jObjs.toArray(new JSONObject[0]));
    }
    else{
      WarpUtils.log("Post task already running");
    }
  }

  /**
   * Synchronized so that concurrent posts cannot both pass the check and start two batches. The
   * test is strictly greater than 25: 25 queued requests do not wake the task, 26 do, unless
   * shouldForce is set.
   */
  private synchronized void tryWakingSendingTask(long added){
    if(!WarpUtils.isRegisteredWarply(mContext)){
      WarpUtils.log("Not registered yet, not waking post task!");
    }
    else if(PostQueue.getInstance(mContext).shouldForce() || added > MINIMUM_REQUESTS_FOR_SENDING){
      WarpUtils.log("Waking post task!");
      wakeSendingTask();
    }
    else{
      WarpUtils.log("Criteria not matched, not waking post task!");
    }
  }

  private void wakeRegistrationTask() {
    // Prevents overlapping registrations; a finished task is simply replaced.
    if (mRegisterTask != null && mRegisterTask.getStatus() == AsyncTask.Status.RUNNING) {
      WarpUtils.log("Registration task is running");
    }
    else {
      // This client is the task's receiver, so the result arrives in onSuccess or onFailure below.
      mRegisterTask = new WarpRegisterTask(mContext, this);
      mRegisterTask.execute("");
    }
  }

  @Override
  public void onSuccess(JSONObject val) {
    JSONObject context = val.optJSONObject("context");
    if (context != null) {
      // Clearing both cached copies forces postApplicationData and postDeviceInfoData below to
      // queue their data, since any non-empty JSON now differs from the stored value.
      WarpUtils.setLastDeviceInfo(mContext, "");
      WarpUtils.setLastApplicationData(mContext, "");

      // Missing fields are stored as empty strings.
      String web_id = context.optString("web_id", "");
      WarpUtils.setWebId(mContext, web_id);
      WarpUtils.setApiKey(mContext, context.optString("api_key", ""));
      WarpUtils.log("Registered with web-id: " + web_id);
      if (mRegistrationReceiver != null) {
        mRegistrationReceiver.onSuccess(WarpConstants.ServiceRegistrationCallback.REGISTERED_WARPLY);
      }
      postApplicationData();
      postDeviceInfoData();
    }
  }


  /**
   * this method sets the status of each microapp in a map
   */
  private static Map<String, Boolean> initiateMicroappStatusesMap(){
    Map<String, Boolean> microAppStatusesMap = new HashMap<>();

    // Requires getWarplyInstance to be non-null, so this may only run after the singleton exists.
    WarplyPreferences preferences = new WarplyPreferences(WarpClient.getWarplyInstance().getWarplyContext());

    microAppStatusesMap.put(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.CONSUMER_APP_INDEX.ordinal()], preferences.getConsumerAppStatus());
    microAppStatusesMap.put(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.APPLICATION_DATA_INDEX.ordinal()], preferences.getAppDataStatus());
    microAppStatusesMap.put(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.OFFERS_INDEX.ordinal()], preferences.getOffersStatus());
    microAppStatusesMap.put(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.LIFECYCLE_ANALYTICS_INDEX.ordinal()], preferences.getLifeCycleAnalyticsStatus());
    microAppStatusesMap.put(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.CUSTOM_ANALYTICS_INDEX.ordinal()], preferences.getCustomAnalyticsStatus());
    microAppStatusesMap.put(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.USER_TAGGING_INDEX.ordinal()], preferences.getUserTaggingStatus());
    microAppStatusesMap.put(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.DEVICE_INFO_INDEX.ordinal()], preferences.getDeviceInfoStatus());
    microAppStatusesMap.put(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.USER_SESSION_INDEX.ordinal()], preferences.getUserSessionStatus());
    microAppStatusesMap.put(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.RADIO_SILENT_INDEX.ordinal()], preferences.getRadioSilentStatus());

    return microAppStatusesMap;
  }

  public static void onApplicationStarted(){
    // Does nothing until getInstance has created the client.
    if(WarpClient.getWarplyInstance() != null){
      WarplyLocationManager.startDefaultReportingLocation();
    }
  }

  public static void onApplicationEnterForeground(){
    if(WarpClient.getWarplyInstance() != null){
      new WarplyPreferences(_instance.getWarplyContext()).saveAppStatus("foreground");
      // The listener reads LOCATION_SETTINGS_MAP only when invoked, after
      // checkMicroAppsAndVariablesStatuses finishes, not at registration time.
      WarplyLocationManager.AppVariablesReceivedListener appVarListener = new WarplyLocationManager.AppVariablesReceivedListener(){

        @Override
        public void onApplicationVariablesReceiveFinished(){
          String provider;
          int locationMode = WarpClient.LOCATION_SETTINGS_MAP.get(WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.LOCATION_FOREGROUND_MODE_INDEX.ordinal()]);
          // Modes 0 to 3 select OFF, PASSIVE, NETWORK and GPS; any other value, e.g. 7, falls back
          // to OFF.
          switch(locationMode){
            case 0:
              provider = WarpConstants.LOCATION_MODES[WarpConstants.LocationModes.OFF.ordinal()];
              break;
            case 1:
              provider = WarpConstants.LOCATION_MODES[WarpConstants.LocationModes.PASSIVE.ordinal()];
              break;
            case 2:
              provider = WarpConstants.LOCATION_MODES[WarpConstants.LocationModes.NETWORK.ordinal()];
              break;
            case 3:
              provider = WarpConstants.LOCATION_MODES[WarpConstants.LocationModes.GPS.ordinal()];
              break;
            default:
              provider = WarpConstants.LOCATION_MODES[WarpConstants.LocationModes.OFF.ordinal()];
          }
          long minTime = WarpClient.LOCATION_SETTINGS_MAP.get(WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.FOREGROUND_MIN_TIME_INDEX.ordinal()]);
          float minDistance = WarpClient.LOCATION_SETTINGS_MAP.get(WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.FOREGROUND_MIN_DISTANCE_INDEX.ordinal()]);
          // The stored minimum time is scaled by 1000 before use, e.g. 60 becomes 60000.
          WarplyLocationManager.enableForegroundLocationSettings(_instance.getWarplyContext(), provider, 1000 * minTime, minDistance);
        }
      };

      WarplyContextInterface.checkMicroAppsAndVariablesStatuses(_instance, appVarListener);


      // Logged right after the status check is started, without waiting for the listener.
      WarplyAnalyticsManager.logAppEnteringForegroundEvent();
    }
  }

  public static void onApplicationEnterBackground(){
    if(WarpClient.getWarplyInstance() != null){
      // The status is saved even when no location settings are loaded yet.
      new WarplyPreferences(_instance.getWarplyContext()).saveAppStatus("background");
      // Without a settings map, neither the location change nor the background event is logged.
      if(WarpClient.LOCATION_SETTINGS_MAP != null) {
        String provider;
        int locationMode = WarpClient.LOCATION_SETTINGS_MAP.get(WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.LOCATION_BACKGROUND_MODE_INDEX.ordinal()]);
        switch (locationMode) {
          case 0:
            provider = WarpConstants.LOCATION_MODES[WarpConstants.LocationModes.OFF.ordinal()];
            break;
          case 1:
            provider = WarpConstants.LOCATION_MODES[WarpConstants.LocationModes.PASSIVE.ordinal()];
            break;
          case 2:
            provider = WarpConstants.LOCATION_MODES[WarpConstants.LocationModes.NETWORK.ordinal()];
            break;
          case 3:
            provider = WarpConstants.LOCATION_MODES[WarpConstants.LocationModes.GPS.ordinal()];
            break;
          default:
            provider = WarpConstants.LOCATION_MODES[WarpConstants.LocationModes.OFF.ordinal()];
        }
        // Same mapping and scaling as the foreground path, using the background keys, e.g. a
        // minimum time of 300 becomes 300000.
        long minTime = WarpClient.LOCATION_SETTINGS_MAP.get(WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.BACKGROUND_MIN_TIME_INDEX.ordinal()]);
        float minDistance = WarpClient.LOCATION_SETTINGS_MAP.get(WarpConstants.LOCATION_SETTINGS[WarpConstants.LocationSettingIndexes.BACKGROUND_MIN_DISTANCE_INDEX.ordinal()]);
        WarplyLocationManager.enableBackgroundLocationSettings(_instance.getWarplyContext(), provider, 1000 * minTime, minDistance);
        WarplyAnalyticsManager.logAppEnteringBackgroundEvent();
      }
    }
  }

  @Override
  public void onFailure(int error) {
    if (mRegistrationReceiver != null) {
      mRegistrationReceiver.onFailure(error);
    }
  }


  public static WarpClient getWarplyInstance() {
    return _instance;
  }

  public Context getWarplyContext() {
    return mContext;
  }


  /**
   * Writes all nine statuses but leaves MICROAPP_STATUSES_MAP untouched; the next getInstance call
   * reloads it from these preferences. Each value is unboxed, so every key must be present in the
   * given map.
   */
  public static void saveMicroAppStatusesAtPreferences(Map<String, Boolean> statuesMap){
    WarplyPreferences preferences = new WarplyPreferences(WarpClient.getWarplyInstance().getWarplyContext());

    preferences.saveConsumerAppStatus(statuesMap.get(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.CONSUMER_APP_INDEX.ordinal()]));
    preferences.saveAppDataStatus(statuesMap.get(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.APPLICATION_DATA_INDEX.ordinal()]));
    preferences.saveOffersStatus(statuesMap.get(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.OFFERS_INDEX.ordinal()]));
    preferences.saveLifeCycleAnalyticsStatus(statuesMap.get(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.LIFECYCLE_ANALYTICS_INDEX.ordinal()]));
    preferences.saveCustomAnalyticsStatus(statuesMap.get(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.CUSTOM_ANALYTICS_INDEX.ordinal()]));
    preferences.saveUserTaggingStatus(statuesMap.get(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.USER_TAGGING_INDEX.ordinal()]));
    preferences.saveDeviceInfoStatus(statuesMap.get(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.DEVICE_INFO_INDEX.ordinal()]));
    preferences.saveUserSessionStatus(statuesMap.get(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.USER_SESSION_INDEX.ordinal()]));
    preferences.saveRadioSilentStatus(statuesMap.get(WarpConstants.MICROAPPS[WarpConstants.MicroAppIndexes.RADIO_SILENT_INDEX.ordinal()]));
  }

  /* Deprecated methods */

  @Deprecated
  public static void getOffers(Context ctx, CallbackReceiver<CampaignList> callback) {
    // Like the other static wrappers here, it goes through getInstance, so each call also rebuilds
    // the status map and runs check().
    getInstance(ctx).getCampaigns(callback);
  }

  @Deprecated
  public static String getWebId(Context ctx) {
    return WarpUtils.getWebId(ctx);
  }

  @Deprecated
  public static void getAppData(Context ctx, String microappName,
                                       CallbackReceiver<JSONObject> callback) {
    getInstance(ctx).getMicroappData(microappName, callback);
  }

  @Deprecated
  public static void sendRawData(Context ctx, String microappName, JSONObject raw, boolean important) {
    // Forwards the important flag, so this payload can be marked to go out with priority in
    // PostQueue.
    getInstance(ctx).postMicroappData(microappName, raw, important);
  }

  @Deprecated
  public static void sendRawData(Context ctx, String microappName, JSONObject raw) {
    getInstance(ctx).postMicroappData(microappName, raw);
  }

}
