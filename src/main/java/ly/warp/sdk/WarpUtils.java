/*
 * Static helpers shared by the SDK. Getters and setters work over one private SharedPreferences
 * file for registration state: web id, last GCM try and sender id, API key, last device info and
 * application data. Other helpers read manifest meta-data, write debug logs and produce SHA-256
 * hex signatures. The preferences object is fetched once and cached in a static field, so every
 * later call uses it whatever Context is passed. Setters save with Editor.commit, and only
 * setRegistrationGCM returns its result; the string getters fall back to an empty string when the
 * key was never stored.
 */
package ly.warp.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WarpUtils {
	
	private static final String PREFERENCES_NAME = "ly.warp.sdk.warply_preferences";
	private static final String PREFERENCES_PREFIX = "ly.warp.sdk.";
	
	private static final String PREFERENCES_KEY_REGISTRATION_GCM = PREFERENCES_PREFIX + "registration_gcm";
	private static final String PREFERENCES_KEY_WEB_ID = PREFERENCES_PREFIX + "web_id";
	private static final String PREFERENCES_KEY_LAST_TRY_GCM = PREFERENCES_PREFIX + "last_try_gcm";
	
	private static final String PREFERENCES_LAST_GCM_SENDER_ID = PREFERENCES_PREFIX + "last_gcm_sender_id";
	private static final String PREFERENCES_KEY_API_KEY = PREFERENCES_PREFIX + "api_key";
	private static final String PREFERENCES_KEY_APPLICATION_DATA = PREFERENCES_PREFIX + "application_data";
	private static final String PREFERENCES_KEY_DEVICE_INFO = PREFERENCES_PREFIX + "device_info";
	/**
	 * One hour in milliseconds: 1000*60*60 = 3,600,000.
	 */
	private static final long GCM_WAIT_LIMIT = 1000*60*60;
	
	private static final String METADATA_KEY_API_KEY = "warp_uuid";
	/**
	 * Filled lazily by getPreferences and never reset.
	 */
	private static SharedPreferences _prefs;
	
	public static String getRegistrationGCM(Context context) {
		return GCMRegistrar.getRegistrationId(context);
	}

	public static boolean isRegisteredGCM(Context context) {
		return GCMRegistrar.isRegistered(context);
	}
	
	static boolean setRegistrationGCM(Context context, String registrationGCM) {
		SharedPreferences settings = getPreferences(context) ;
		Editor editor = settings.edit();
		editor.putString(PREFERENCES_KEY_REGISTRATION_GCM, registrationGCM);
		return  editor.commit();
	}
	
	public static String getWebId(Context context) {
		SharedPreferences settings = getPreferences(context) ;
		return settings.getString(PREFERENCES_KEY_WEB_ID, "");
	}
	
	static void setWebId(Context context, String webId) {
		SharedPreferences settings = getPreferences(context) ;
		Editor editor = settings.edit();
		editor.putString(PREFERENCES_KEY_WEB_ID, webId);
		editor.commit();
	}
	
	static boolean isRegisteredGCMOrWaiting(Context context) {
		// True when GCM already holds a registration or when a try started less than an hour ago.
		return WarpUtils.isRegisteredGCM(context) || isWaitingGCM(context);		
	}
	
	public static boolean isRegisteredWarply(Context context) {
		// The device counts as registered once a non-empty web id is stored;
		// invalidateRegistrationWarply sets it back to empty.
		return !"".equalsIgnoreCase(WarpUtils.getWebId(context));
	}

	static void invalidateRegistrationWarply(Context context) {
		setWebId(context, "");
	}

	private static SharedPreferences getPreferences(Context context) {
		
		// Not synchronized; the Context from the first call decides which object is cached.
		if (_prefs == null) {
			_prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		}
		
		return _prefs;
	}
	
	static String getStringMetadata(Context context, String key) {
		ApplicationInfo ai;
		String result = null;
		try {
			// Reads the calling app's own manifest meta-data; if the package or the bundle is
			// missing, the result stays null.
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			
			if (bundle == null) {
				log("Metadata Bundle is null");
			}
			else {
				result = bundle.getString(key);
			}
			
		} catch (NameNotFoundException e) {
			log("Metadata fail", e);
		}
		
		return result;
	}
	
	static boolean getBooleanMetadata(Context context, String key, boolean defValue) {
		ApplicationInfo ai;
		boolean result = defValue;
		try {
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			
			if (bundle == null) {
				log("Metadata Bundle is null");
			}
			else {
				// A key that is missing or not a boolean gives defValue.
				result = bundle.getBoolean(key, defValue);
			}
			
		} catch (NameNotFoundException e) {
			log("Metadata fail", e);
			result = true;
		}
		
		return result;
	}
	
	static boolean getBooleanMetadata(Context context, String key) {
		return getBooleanMetadata(context, key, true);
	}
	
	static boolean isWaitingGCM(Context context){
		
		// Example: a try stored ten minutes ago gives 600,000 < 3,600,000, so this is still
		// waiting. With nothing stored, the default in getLastGCMTry makes the gap two hours, so
		// the result is false.
		return (System.currentTimeMillis() - getLastGCMTry(context)) < GCM_WAIT_LIMIT;
		
	}
	
	static long getLastGCMTry(Context context){
		SharedPreferences prefs = getPreferences(context) ;
		
		// The default lies two wait limits in the past, so a device that never tried is not
		// treated as waiting.
		return prefs.getLong(PREFERENCES_KEY_LAST_TRY_GCM, (System.currentTimeMillis() - GCM_WAIT_LIMIT*2));
	}
	
	static void setLastGCMTry(Context context, long timestamp){
		SharedPreferences settings = getPreferences(context);
		Editor editor = settings.edit();
		editor.putLong(PREFERENCES_KEY_LAST_TRY_GCM, timestamp);
		editor.commit();	
	}
	
	static String getAppUUID(Context context) {
		
		// The app UUID comes from the warp_uuid meta-data entry and is null if that entry is
		// absent.
		return getStringMetadata(context, METADATA_KEY_API_KEY);
	
	}

	static void setLastGCMSenderId(Context context, String senderId){
		SharedPreferences settings = getPreferences(context);
		Editor editor = settings.edit();
		editor.putString(PREFERENCES_LAST_GCM_SENDER_ID, senderId);
		editor.commit();	
	}
	
	static String getLastGCMSenderId(Context context){
		SharedPreferences settings = getPreferences(context);
		
		return settings.getString(PREFERENCES_LAST_GCM_SENDER_ID, "");
	}
	
	static void setApiKey(Context context, String apiKey){
		SharedPreferences settings = getPreferences(context);
		Editor editor = settings.edit();
		editor.putString(PREFERENCES_KEY_API_KEY, apiKey);
		editor.commit();	
	}
	
	static String getApiKey(Context context){
		SharedPreferences settings = getPreferences(context);
		
		return settings.getString(PREFERENCES_KEY_API_KEY, "");
	}
	
	static String getLastDeviceInfo(Context context){
		SharedPreferences settings = getPreferences(context);
		
		return settings.getString(PREFERENCES_KEY_DEVICE_INFO, "");
	}
	
	static String getLastApplicationData(Context context){
		SharedPreferences settings = getPreferences(context);
		
		return settings.getString(PREFERENCES_KEY_APPLICATION_DATA, "");
	}
	
	static void setLastDeviceInfo(Context context, String deviceInfo){
		SharedPreferences settings = getPreferences(context);
		Editor editor = settings.edit();
		editor.putString(PREFERENCES_KEY_DEVICE_INFO, deviceInfo);
		editor.commit();	
	}
	
	static void setLastApplicationData(Context context, String applicationData){
		SharedPreferences settings = getPreferences(context);
		Editor editor = settings.edit();
		editor.putString(PREFERENCES_KEY_APPLICATION_DATA, applicationData);
		editor.commit();	
	}
	
	public static void log(String msg, Exception e) {
		if (WarpConstants.DEBUG) {
			Log.d("WARP_DEBUG", msg, e);
		}		
	}
	
	public static void log(String msg) {
		if (WarpConstants.DEBUG) {
			Log.d("WARP_DEBUG", msg);
		}		
	}
	
	/**
	 * Hashes the string's bytes, in the platform default charset, with SHA-256 and returns 64
	 * lowercase hex characters.
	 */
	public static String produceSignature(String apiKeyAndDate) {
		MessageDigest sha256 = null;
		
		try {
			sha256 = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
	    
		sha256.reset();
	    return convertToHex(sha256.digest(apiKeyAndDate.getBytes()));
	}
	
	static String convertToHex(byte[] buf) {

		// Two hex digits per byte, so the initial capacity is exact.
		StringBuffer strbuf = new StringBuffer(buf.length * 2);
		int i;

		for (i = 0; i < buf.length; i++) {
			// Masking with 0xff turns a signed byte into 0..255, and values below 16 get a leading
			// zero so each byte keeps two digits. Example: byte 10 gives "0a", and byte -1 becomes
			// 255, which gives "ff".
			if (((int) buf[i] & 0xff) < 0x10)
				strbuf.append("0");

			strbuf.append(Long.toString((int) buf[i] & 0xff, 16));
		}

		return strbuf.toString();
	}
	
	static String convertInputStreamToString(InputStream is) {
		 InputStreamReader isr = new InputStreamReader(is, Charset.forName("utf-8"));
		 // The size should be > 0.
		 char[] buffer = new char[1000];
		 StringBuffer sb = new StringBuffer();
		 int i = 0;
		 try {
			// read returns -1 at end of stream and otherwise the number of chars filled; only that
			// many are appended from the 1000-char buffer.
			while ( (i = isr.read(buffer, 0, buffer.length)) >= 0 ) {
				 sb.append(buffer, 0, i);
			}
			is.close();
			return sb.toString();
		 
		 } catch (IOException e) {
			 
			// A read failure returns null, which WarpRegisterTask turns into code -2.
			log("Exception thrown while converting InputStream to String", e);
			return null;
			 
		 } finally {
			try {
				// Closing the reader also closes the wrapped stream. Failures here are only logged
				// and do not change the string already returned.
				isr.close();
			} catch (IOException e) {
				log("Exception thrown while closing InputStream", e);
			}
		 }
	}
}
