/*
 * Posts a batch of JSON objects, wrapped in one JSON array, to the app's context endpoint off the
 * UI thread, and passes the server's JSON reply to an optional receiver. doInBackground builds and
 * signs the POST and reads the reply through readResponse, which records any client or HTTP
 * failure in resultCode. onPostExecute then runs on the UI thread: it calls onFailure with that
 * code, or with the reply's "status" when that is not success, and otherwise calls onSuccess.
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WarpPostTask extends AsyncTask<JSONObject, Void, JSONObject> {

	private final CallbackReceiver<JSONObject> mReceiver;
	private final Context mContext;

	// 0 means no client side error occurred
	private int resultCode = 0;

	public WarpPostTask(final Context context,
			final CallbackReceiver<JSONObject> receiver) {
		mReceiver = receiver;
		mContext = context;
	}

	@Override
	protected JSONObject doInBackground(final JSONObject... params) {
		JSONObject result = null;

		String key = WarpUtils.getApiKey(mContext);
		String uid = WarpUtils.getAppUUID(mContext);
		String webId = WarpUtils.getWebId(mContext);
		String date = DateFormat.format("yyyy-MM-dd hh:mm:ss",
				System.currentTimeMillis()).toString();

		StringBuffer buffer = new StringBuffer();
		buffer.append(BASE_URL).append(uid).append("/context/");

		// Every argument becomes one array element, in order; with no arguments the body is "[]".
		JSONArray array = new JSONArray();

		for (JSONObject obj : params) {
			array.put(obj);
		}

		DefaultHttpClient httpclient = WarpHttpClient.newInatance();
		HttpPost postRequest = new HttpPost(buffer.toString());

		postRequest.addHeader(HEADER_WEB_ID, webId);
		postRequest.addHeader(HEADER_DATE, date);
		// The signature input is the API key followed by the same date string sent in the date
		// header.
		postRequest.addHeader(HEADER_SIGNATURE,
				WarpUtils.produceSignature(key + date));

		WarpUtils.log("Posting data to context, URL: " + buffer.toString());
		WarpUtils.log("Header:" + HEADER_WEB_ID + ":" + webId);
		WarpUtils.log("Header:" + HEADER_DATE + ":" + date);

		try {
			StringEntity stEntity = new StringEntity(array.toString(), "utf-8");
			postRequest.setEntity(stEntity);

			WarpUtils.log("Sending entity: " + array.toString());

			// Execute the request
			HttpResponse response = httpclient.execute(postRequest);
			result = readResponse(response);
		} catch (IOException e) {
			WarpUtils
					.log("IO Exception, probably due to the Internet Connection");
			// The result stays null, so onPostExecute reports -1 without reading a reply.
			resultCode = RESULT_CODE_NO_INTERNET;
		} finally {
			// Released in every case, since each task owns its freshly built client.
			httpclient.getConnectionManager().shutdown();
		}

		return result;
	}

	@Override
	protected void onPostExecute(final JSONObject result) {
		super.onPostExecute(result);

		if (resultCode == 0) {
			// optInt falls back to 0, so a reply without a numeric "status" is reported as
			// onFailure(0).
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
	 * Unlike the other two tasks, this one reads any status below 400 as a reply, so a 201 or a
	 * 3xx with a JSON body is parsed here. Statuses of 400 and above become resultCode; for
	 * example, a 503 is reported as onFailure(503).
	 */
	private JSONObject readResponse(final HttpResponse response) {
		JSONObject results = null;
		if (response.getStatusLine().getStatusCode() < 400) {
			try {
				// get the response from the server
				String result = WarpUtils.convertInputStreamToString(response
						.getEntity().getContent());
				if (result != null) {
					WarpUtils.log("Parsing was successful");
					results = new JSONObject(result);
				} else {
					// A null body string is treated as a parse failure (-2), while invalid JSON
					// text is reported as -3 instead.
					resultCode = RESULT_CODE_PARSING_ERROR;
				}

			} catch (IOException e) {
				resultCode = RESULT_CODE_PARSING_ERROR;
				WarpUtils.log("Error while parsing response from server", e);
			} catch (JSONException j) {
				resultCode = RESULT_CODE_SERVER_ERROR;
				WarpUtils.log("Error while parsing JSON from server", j);
			}
		} else {
			resultCode = response.getStatusLine().getStatusCode();
			WarpUtils.log("Server error");
		}

		return results;
	}
}
