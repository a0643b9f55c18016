/*
 * Turns the server's JSON reply into a CampaignList for the listener, and sends failures through
 * the base hook first so that code 9 still resets the web id.
 */
package ly.warp.sdk;

import android.content.Context;

import ly.warp.sdk.campaign.CampaignList;

import org.json.JSONObject;

class CampaignsHook extends BasicHook<JSONObject> {

	private final CallbackReceiver<CampaignList> mListener;
	
	CampaignsHook(Context context, CallbackReceiver<CampaignList> receiver) {
		// The base gets no receiver, so its onFailure only does the reset and the listener is not
		// notified twice.
		super(context, null);
		mListener = receiver;
	}	
	
	@Override
	public void onSuccess(JSONObject json){
		WarpUtils.log(json.toString());
		if(mListener != null){
			mListener.onSuccess(new CampaignList(json));
		}
	}

	@Override
	public void onFailure(int error){
		super.onFailure(error);
		if(mListener != null){
			mListener.onFailure(error);
		}
	}

}
