/*
 * Posts one JSON object to the app's context endpoint off the UI thread and hands the server's
 * JSON reply to an optional receiver. doInBackground signs the POST with the web ID, date and
 * signature headers, sends the object as the body, and converts the response through readResponse.
 * onPostExecute then picks onSuccess or onFailure on the UI thread. The resultCode field carries
 * client-side and HTTP failures between the two steps; when it is 0, the reply's "status" field
 * decides.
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
import org.json.JSONException;
import org.json.JSONObject;

class WarpPostReceiveTask extends AsyncTask<JSONObject, Void, JSONObject> {

	private final CallbackReceiver<JSONObject> mReceiver;
	private final Context mContext;

	// 0 means no client side error occurred
	private int resultCode = 0;

	public WarpPostReceiveTask(final Context context,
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
		// Same URL as the GET task but without a query: BASE_URL + uid + "/context/".
		buffer.append(BASE_URL).append(uid).append("/context/");

		JSONObject post = null;
		// Callers must pass an object, because post is dereferenced when the body is built; any
		// arguments after the first are ignored.
		if (params.length > 0) {
			post = params[0];
		}

		DefaultHttpClient httpclient = WarpHttpClient.newInatance();
		HttpPost postRequest = new HttpPost(buffer.toString());

		postRequest.addHeader(HEADER_WEB_ID, webId);
		postRequest.addHeader(HEADER_DATE, date);
		postRequest.addHeader(HEADER_SIGNATURE,
				WarpUtils.produceSignature(key + date));

		WarpUtils.log("Getting data from context, URL: " + buffer.toString());

		try {
			// The entity names utf-8 itself, so the object's JSON text is sent UTF-8 encoded.
			StringEntity stEntity = new StringEntity(post.toString(), "utf-8");
			postRequest.setEntity(stEntity);

			WarpUtils.log("Sending entity: " + post.toString());

			// Execute the request
			HttpResponse response = httpclient.execute(postRequest);
			result = readResponse(response);
		} catch (IOException e) {
			WarpUtils
					.log("IO Exception, probably due to the Internet Connection");
			// An IOException from building the entity or from execute both land here, giving -1
			// with a null result.
			resultCode = RESULT_CODE_NO_INTERNET;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return result;
	}

	@Override
	protected void onPostExecute(final JSONObject result) {
		super.onPostExecute(result);

		if (resultCode == 0) {
			// A missing or non-numeric "status" reads as 0 and is reported as onFailure(0).
			int serverResult = result.optInt("status");
			if (serverResult != RESULT_CODE_SUCCESS) {
				if (mReceiver != null) {
					mReceiver.onFailure(serverResult);
				}
				WarpUtils
						.log("Post to context and receive data failed with code: "
								+ serverResult);
			} else {
				if (mReceiver != null) {
					mReceiver.onSuccess(result);
				}
				WarpUtils.log("Post to context and receive data succeeded");
			}
		} else {
			if (mReceiver != null) {
				mReceiver.onFailure(resultCode);
			}
			WarpUtils.log("Post to context and receive data failed with code: "
					+ resultCode);
		}
	}

	/**
	 * Only HTTP 200 parses the body; any other status, such as 500, becomes resultCode and is
	 * reported as onFailure(500).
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
				// A stream failure (-2) and invalid JSON (-3) are kept as separate codes, so
				// callers can tell them apart.
				resultCode = RESULT_CODE_PARSING_ERROR;
				WarpUtils.log("Error while parsing response from server", e);
			} catch (JSONException j) {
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
