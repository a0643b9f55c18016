/*
 * Fetches context data off the UI thread and hands the server's JSON reply to an optional
 * receiver. doInBackground builds a GET to BASE_URL + app UUID + "/context/" (with an optional
 * path query), adds the web ID, date and signature headers, and parses the reply through
 * readResponse. onPostExecute then calls onSuccess or onFailure on the UI thread. The resultCode
 * field carries client-side and HTTP failures from the background step to onPostExecute; when it
 * is 0, the reply's "status" field decides the outcome.
 */
package ly.warp.sdk;

import static ly.warp.sdk.WarpConstants.BASE_URL;
import static ly.warp.sdk.WarpConstants.HEADER_DATE;
import static ly.warp.sdk.WarpConstants.HEADER_SIGNATURE;
import static ly.warp.sdk.WarpConstants.HEADER_WEB_ID;
import static ly.warp.sdk.WarpConstants.RESULT_CODE_NO_INTERNET;
import static ly.warp.sdk.WarpConstants.RESULT_CODE_PARSING_ERROR;
import static ly.warp.sdk.WarpConstants.RESULT_CODE_SERVER_ERROR;
import static ly.warp.sdk.WarpConstants.RESULT_CODE_SUCCESS;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

class WarpGetTask extends AsyncTask<String, Void, JSONObject> {

	/**
	 * May be null, so every callback below checks it first.
	 */
	private final CallbackReceiver<JSONObject> mReceiver;
	private final Context mContext;

	// 0 means no client side error occurred
	private int resultCode = 0;

	public WarpGetTask(final Context context,
			final CallbackReceiver<JSONObject> receiver) {
		mReceiver = receiver;
		mContext = context;
	}

	@Override
	protected JSONObject doInBackground(final String... params) {
		JSONObject result = null;
		String key = WarpUtils.getApiKey(mContext);
		String uid = WarpUtils.getAppUUID(mContext);
		String webId = WarpUtils.getWebId(mContext);
		// This one string is both the date header and, after the API key, the signature input, so
		// the two cannot drift apart.
		String date = DateFormat.format("yyyy-MM-dd hh:mm:ss",
				System.currentTimeMillis()).toString();

		StringBuffer buffer = new StringBuffer();
		buffer.append(BASE_URL).append(uid).append("/context/");
		// Only the first argument is used, appended as given, so path "a" yields
		// .../context/?path=a.
		if (params.length > 0) {
			String path = params[0];
			buffer.append("?path=").append(path);
		}

		DefaultHttpClient httpclient = WarpHttpClient.newInatance();
		HttpGet getRequest = new HttpGet(buffer.toString());

		getRequest.addHeader(HEADER_WEB_ID, webId);
		getRequest.addHeader(HEADER_DATE, date);
		getRequest.addHeader(HEADER_SIGNATURE,
				WarpUtils.produceSignature(key + date));

		WarpUtils.log("Getting data from context, URL: " + buffer.toString());

		try {
			// Execute the request
			HttpResponse response = httpclient.execute(getRequest);
			result = readResponse(response);
		} catch (IOException e) {
			WarpUtils
					.log("IO Exception, probably due to the Internet Connection");
			// The result stays null here, so onPostExecute takes the failure branch and reports
			// -1.
			resultCode = RESULT_CODE_NO_INTERNET;
		} finally {
			// The client is built per request, so its connections are released whether or not
			// execute threw.
			httpclient.getConnectionManager().shutdown();
		}

		return result;
	}

	@Override
	protected void onPostExecute(final JSONObject result) {
		super.onPostExecute(result);

		if (resultCode == 0) {
			// optInt yields 0 when "status" is missing or not numeric, so such a reply fails with
			// code 0.
			int serverResult = result.optInt("status");
			if (serverResult != RESULT_CODE_SUCCESS) {
				if (mReceiver != null) {
					mReceiver.onFailure(serverResult);
				}
				WarpUtils
						.log("Get context data failed with code: "
								+ serverResult);
			} else {
				if (mReceiver != null) {
					mReceiver.onSuccess(result);
				}
				WarpUtils.log("Get context data succeeded");
			}
		} else {
			if (mReceiver != null) {
				mReceiver.onFailure(resultCode);
			}
			WarpUtils.log("Get context data failed with code: " + resultCode);
		}
	}

	/**
	 * Only HTTP 200 reads the body. Any other status, even 204, becomes resultCode itself, so a
	 * 404 is reported as onFailure(404).
	 */
	private JSONObject readResponse(final HttpResponse response) {
		JSONObject results = null;
		int status = response.getStatusLine().getStatusCode();
		switch (status) {
		case 200:
			try {
				// get the response from the server
				String result = WarpUtils.convertInputStreamToString(response
						.getEntity().getContent());
				if (result != null) {
					WarpUtils.log("Parsing was successful");
					results = new JSONObject(result);
				} else {
					resultCode = RESULT_CODE_PARSING_ERROR;
				}

			} catch (IOException e) {
				resultCode = RESULT_CODE_PARSING_ERROR;
				WarpUtils.log("Error while parsing response from server", e);
			} catch (JSONException j) {
				// A readable body that is not valid JSON is reported as a server error (-3),
				// unlike a stream failure or null text (-2).
				resultCode = RESULT_CODE_SERVER_ERROR;
				WarpUtils.log("Error while parsing JSON from server", j);
			}
			break;
		default:
			resultCode = response.getStatusLine().getStatusCode();
			WarpUtils.log("Server error");
			break;
		}

		return results;
	}
}
