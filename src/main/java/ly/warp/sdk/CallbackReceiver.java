package ly.warp.sdk;

/**
 * Receives either the parsed result or a server error code for one call.
 */
public interface CallbackReceiver<T> {

	/**
	 * Callback method for every call to the Warply server
	 * @param obj {@link Object}
	 */
	public void onSuccess(T obj);
	
	/**
	 * Callback method for any error codes sent from the server in response to
	 * a successful connection.
	 * 
	 * @param code
	 */
	public void onFailure(int code);
}
