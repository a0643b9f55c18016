/*
 * Creates a new Apache DefaultHttpClient for each request, set to the SDK user agent and ASCII
 * charsets.
 */
package ly.warp.sdk;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class WarpHttpClient {

	/**
	 * Built once at class load. If PACKAGE_NAME is still null at that point, the agent stays
	 * "android_null".
	 */
	private static String USER_AGENT_STRING = "android_" + WarpConstants.PACKAGE_NAME;

	public static DefaultHttpClient newInatance() {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();

		// set user agent
		HttpProtocolParams.setUserAgent(params, USER_AGENT_STRING);
		HttpProtocolParams.setContentCharset(params, "ASCII");
		HttpProtocolParams.setHttpElementCharset(params, "ASCII");

		return client;
	}
}
