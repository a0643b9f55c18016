/*
 * Shows a full-screen WarpView and loads the page named by the launching Intent, either a session
 * UUID or a full URL. setPageAccordingToIntent runs on creation and again from onNewIntent, and it
 * logs analytics events for the session before loading. The static factories build the Intents
 * whose extras it reads.
 */
package ly.warp.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ly.warp.managers.WarplyAnalyticsManager;

import org.json.JSONObject;

public class WarpViewActivity extends WarpBaseActivity {
	
	private WarpView warpView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        
        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(lp);
        
        warpView = new WarpView(this);
        warpView.setLayoutParams(lp);
        
        ll.addView(warpView, lp);
        
        setContentView(ll);
        
        setPageAccordingToIntent();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the web history first and only leaves the activity once there is nothing left
		// to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && warpView.canGoBack()) { 
			
			warpView.goBack();
			
			return true; 
			
		} else {

			return super.onKeyDown(keyCode, event);
			
		}
	}
	
	void setPageAccordingToIntent(){
		Intent intent = getIntent();
    
		// The sessionUUID extra is parsed as JSON for the analytics calls; an Intent built by
		// createIntentFromURL has no such extra.
		String sessionUUID = intent.getStringExtra("sessionUUID");
		
		JSONObject sessionObject = WarpJSONParser.getJSONFromString(sessionUUID);
        
        if (intent.hasExtra("source")) {
        	// The engaged-push event is logged only when the source extra equals
        	// from_notification_status, ignoring case.
        	if(intent.getStringExtra("source").equalsIgnoreCase("from_notification_status")) {
		        WarplyAnalyticsManager.logUserEngagedPush(sessionObject);
		    }
		}
        
        WarplyAnalyticsManager.logUserViewedOffer(sessionObject);
        
        warpView.loadWarpUrl(intent);
        
	}
    
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		
		// Replaces the stored Intent so that getIntent inside setPageAccordingToIntent sees the
		// new extras rather than the ones from creation.
		this.setIntent(intent);
		this.setPageAccordingToIntent();
	}
	
	public void onBackButtonClicked(View v){
		finish();
	}
	
	public static Intent createIntentFromSessionUUID(Context context, String sessionUUID, String source){
		Intent i = new Intent(context, WarpViewActivity.class);
		i.putExtra("sessionUUID", sessionUUID);
		// The source extra is left out when null, so hasExtra in setPageAccordingToIntent returns
		// false for it.
		if(source != null)
			i.putExtra("source", source);
		return i;
	}
	
	public static Intent createIntentFromSessionUUID(Context context, String sessionUUID){
		return WarpViewActivity.createIntentFromSessionUUID(context, sessionUUID, null);
	}
	
	public static Intent createIntentFromURL(Context context, String url){
		Intent i = new Intent(context, WarpViewActivity.class);
		i.putExtra("sessionUrl", url);
		return i;
	}
	
}
