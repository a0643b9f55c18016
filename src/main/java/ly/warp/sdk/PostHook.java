/*
 * Callback for one batch post of queued requests. On success it deletes from PostQueue exactly the
 * row ids it was built with; on failure it only logs, so those rows stay queued.
 */
package ly.warp.sdk;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

class PostHook extends BasicHook<JSONObject> {

	private final ArrayList<Long> mIds;
	private final Context mContext;
	
	PostHook(Context context, ArrayList<Long> ids) {
		super(context, null);
		mContext = context;
		mIds = ids;
	}	
	
	@Override
	public void onSuccess(JSONObject json){
		// Rows added to the queue after this batch was read are not in mIds and survive the
		// delete.
		PostQueue.getInstance(mContext).deleteRequests(mIds.toArray(new Long[0]));

		WarpUtils.log("Successful Post, emptying database");
	}

	@Override
	public void onFailure(int error){
		WarpUtils.log("Post to context failed with error: " + error);
	}

}
