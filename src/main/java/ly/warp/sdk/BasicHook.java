/*
 * Wraps a CallbackReceiver so that every failure first passes through shared handling: error code
 * 9 resets the stored web id, and only then does the wrapped receiver, if any, hear the code.
 */
package ly.warp.sdk;

import android.content.Context;

class BasicHook<T> implements CallbackReceiver<T> {

	private final Context mContext;
	private final CallbackReceiver<T> mReceiver;
	
	BasicHook(Context context, CallbackReceiver<T> receiver){
		mReceiver = receiver;
		mContext = context;
	}
	
	@Override
	public void onSuccess(T json){
		mReceiver.onSuccess(json);
	}
	
	@Override
	public void onFailure(int error){
		// Error code 9 invalidates the stored web id
		if(error == 9){
			WarpClient.getInstance(mContext).resetWarplyWebId();
		}
		// Subclasses pass null here and handle their own listeners, so the reset above still runs
		// without a receiver.
		if(mReceiver != null){
			mReceiver.onFailure(error);	
		}
	}
}
