/*
 * Wraps org.json getters so that a missing key, a wrong type or an out-of-range index returns the
 * caller's default, or null for objects and arrays, instead of throwing. The JSONException is
 * printed and then dropped, and the methods share no state.
 */
package ly.warp.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarpJSONParser {

	/**
	 * Only JSONException is caught, so a null jObject or jArray still throws NullPointerException;
	 * the same holds for every getter here.
	 */
	public static String getStringFromJSON(JSONObject jObject, String key,
			String defaultVal) {
		String value = defaultVal;
		try {
			value = jObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * The argument is parsed as the whole JSON text. Malformed or missing (null) text yields null.
	 */
	public static JSONObject getJSONFromString(String key) {
		JSONObject result = null;
		if (key == null) {
			return null;
		}
		try {
			result = new JSONObject(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null rather than a default when the key is absent or does not hold an object, so
	 * callers must check for null.
	 */
	public static JSONObject getJObjectFromJSON(JSONObject jObject, String key) {
		JSONObject result = null;

		try {
			result = jObject.getJSONObject(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String getStringFromJSONArray(JSONArray jArray, int position,
			String defaultValue) {
		String result = defaultValue;
		try {
			result = jArray.getString(position);
		} catch (JSONException j) {
			j.printStackTrace();
		}

		return result;
	}

	public static JSONArray getJSONArrayFromJson(JSONObject jObject, String key) {
		JSONArray jArray = null;
		try {
			jArray = jObject.getJSONArray(key);
		} catch (JSONException j) {
			j.printStackTrace();
		}

		return jArray;
	}

	public static JSONObject getJObjectFromJArray(JSONArray jArray, int position) {
		JSONObject result = null;
		try {
			result = jArray.getJSONObject(position);
		} catch (JSONException j) {
			j.printStackTrace();
		}

		return result;
	}

	public static int getIntFromJSONObject(JSONObject jObject, String key,
			int defaultValue) {
		int value = defaultValue;
		try {
			value = jObject.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}

	public static double getDoubleFromJSONObject(JSONObject jObject,
			String key, double defaultValue) {
		double value = defaultValue;
		try {
			value = jObject.getDouble(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * The value is read as a double and then narrowed, so it is rounded to float precision; for
	 * example, 0.1 becomes the nearest float.
	 */
	public static float getFloatFromJSONObject(JSONObject jObject, String key,
			float defaultValue) {
		float value = defaultValue;
		try {
			value = (float) jObject.getDouble(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return value;
	}

	public static boolean getBooleanFromJSONObject(JSONObject jObject,
			String key, boolean defaultValue) {
		boolean result = defaultValue;
		try {
			result = jObject.getBoolean(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
}
