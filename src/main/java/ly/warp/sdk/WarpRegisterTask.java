/*
 * Registers the device with the remote service on a background thread. doInBackground builds a GET
 * URL from the base URL and the app UUID taken from manifest meta-data, sends the request, and
 * passes the reply to readResponse, which turns a 200 body into a JSON object. Failures are
 * recorded in resultCode instead of being thrown. onPostExecute then runs on the main thread,
 * reads that code and the reply's status field, and calls the receiver's onFailure or onSuccess.
 */
package ly.warp.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

class WarpRegisterTask extends AsyncTask<String, Void, JSONObject> {

	/**
	 * Optional: every callback checks it for null, so the task can run without a receiver.
	 */
	private final CallbackReceiver<JSONObject> mReceiver;
	private final Context mContext;
	
	/**
	 * Zero means the request and parsing worked; -1 is a request IO failure, -2 a body read
	 * failure, -3 invalid JSON, and any other value is the HTTP status. It is written on the
	 * background thread and read in onPostExecute.
	 */
	private int resultCode = 0;
	
	public WarpRegisterTask(Context context, CallbackReceiver<JSONObject> receiver) {
		mReceiver = receiver;
		mContext = context;
	
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		
		// Getting the app UUID from the application metadata
		String appUUID = WarpUtils.getAppUUID(mContext);
		
		StringBuffer path = new StringBuffer();
		
		path.append(WarpConstants.BASE_URL)
			.append(appUUID)
			.append("/register/");
		
		// Creating HTTP Client
		DefaultHttpClient httpclient = new DefaultHttpClient();
		
		// Http GET Method with the app UUID attached to the URL
		HttpGet httpget = new HttpGet(path.toString());
		
		WarpUtils.log("Registering device, URL: " + path.toString());
			
		JSONObject jObject = null;
			
		try {
			// Making the HTTP Request
			HttpResponse response = httpclient.execute(httpget);
				
			jObject = this.readResponse(response);
		} catch (IOException e) {
			WarpUtils.log(e.toString());
			WarpUtils.log("IO Exception, probably due to the Internet Connection");
			resultCode = -1;
		} finally {
			// Runs on success and on failure, so the client's connections are released even when
			// execute throws.
			httpclient.getConnectionManager().shutdown();
		}
		
		return jObject;
	}
	
	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		
		if (resultCode == 0) {
			// optInt gives 0 when status is missing or not a number, and that counts as a failure
			// below; only 1 means success.
			int serverResult = result.optInt("status");
			
			if (serverResult != 1) {
				
				if (mReceiver != null)
					mReceiver.onFailure(serverResult);
				
				WarpUtils.log("Registration failed with code: " + serverResult);
				
			}
			else {
			
				if (mReceiver != null)
					mReceiver.onSuccess(result);
				
				WarpUtils.log("Registration succeeded");
				
			}
		}
		else {
			
			if (mReceiver != null)
				mReceiver.onFailure(resultCode);
			
			WarpUtils.log("Registration failed with code: " + resultCode);
			
		}
	}
	
	/**
	 * Only a 200 reply has its body read; for any other status that status becomes resultCode and
	 * null is returned.
	 */
	private JSONObject readResponse(HttpResponse response) {
		JSONObject jObject = null;
		
		switch(response.getStatusLine().getStatusCode())
		{
		case HttpStatus.SC_OK:
				try
				{
					String result = WarpUtils.convertInputStreamToString( response.getEntity().getContent());
					
					if (result != null) {
						
						WarpUtils.log("Parsing was successful");
					    
						// Creating the JSON Object with the result.
						jObject = new JSONObject(result);
					} else {
						resultCode = -2;
					}
				}
				catch (IOException e)
				{
					resultCode = -2;
					WarpUtils.log("Error while parsing response from server", e);
				}
				catch (JSONException e)
				{
					resultCode = -3;
					WarpUtils.log("Error while parsing JSON from server", e);
				}
			break;
		default:
			resultCode = response.getStatusLine().getStatusCode();
			WarpUtils.log("Server error");
		}
		
		return jObject;
	}
}
