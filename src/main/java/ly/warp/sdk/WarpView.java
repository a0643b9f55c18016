package ly.warp.sdk;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WarpView is an extension of WebView.
 * <br />
 * 
 * This class will show a progress dialog to the user by default while loading a url.
 * Whether the dialog is shown is controlled by the progressDialogVisible attribute.
 */
public class WarpView extends WebView {

	private final Context _context;
	
	// Indicates whether it is complete loading a url on WebView
	private boolean loadingFinished = true;
	// Instructs if you instructed WebView to redirect.
	private boolean redirect = false;
	
	// Controls whether a progress dialog is visible or not while loading URL. 
	boolean progressDialogVisible = true;

	// The message to display in the progress dialog.
	String progressDialogMessage = "Loading, Please wait...";
	
	/**
	 * Instantiate the interface and set context
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public WarpView(Context context) {
		
		super(context);
		_context = context;

		this.getSettings().setAppCacheEnabled(true);
		this.getSettings().setJavaScriptEnabled(true);
		
		super.setWebViewClient(new WebViewClient() {
			ProgressDialog dialog = null;
			
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			    WarpUtils.log("Error " + errorCode + " loading url " + failingUrl);
			    WarpUtils.log("Error description " + description);
			    
			    WarpView.this.clearView();
			    
			    Toast.makeText(WarpView.this._context, description, Toast.LENGTH_SHORT).show();
	        }
			 
			// Overriding WebViewClient functions to use custom dialog
			// View the url in dialog box during webpage load
			// Stop the dialog when page loading finished
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loadingFinished = false;
				if(WarpView.this.progressDialogVisible)
				{
					if(dialog == null)
					{
						dialog = ProgressDialog.show(_context, "", WarpView.this.progressDialogMessage, true);
					}
					dialog.show();
				}
			}

			public void onPageFinished(WebView view, String url) {
				if (!redirect) {
					loadingFinished = true;
				}
				if (loadingFinished && !redirect) {
					try {
						if(progressDialogVisible){
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					} catch (IllegalArgumentException e) {
						Log.i("MainActivity.stopSpinner", "spinner exception");
					}
				} 
				else {
					redirect = false;
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WarpUtils.log("URL to load : "+url);
				if (url.indexOf("tel:") > -1) {
					_context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
				} 
				else if (url.indexOf("rsms:") > -1) {
					String message = "";
					String to = "";
						String[] urlArray = url.split("/");
						to = urlArray.length > 4 ? urlArray[4] : "";
						for(int i = 5;i<urlArray.length;i++)
						{
							message = message.concat(urlArray[i]);
						}
						message = URLDecoder.decode(message);
						Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+to));
						sendIntent.putExtra("sms_body", message);
						_context.startActivity(sendIntent);
				} 
				else if (url.indexOf("sms:") > -1) {
					String[] urlArray = null;
					String to = "";
					String message = "";

					urlArray = url.split("\\?");
					if (urlArray.length > 0) {
						String[] toArray = null;
						toArray = urlArray[0].split(":");
						to = toArray.length > 1 ? toArray[1].replace(",", ";") : "";
					}
					if (urlArray.length > 1) {
						String[] messageArray = null;
						messageArray = urlArray[1].split("=");
						if (messageArray.length > 1) {
							if (messageArray[0].equals("body")) {
								message = messageArray[1];
								WarpUtils.log("before:"+message);
								message = URLDecoder.decode(message);
								WarpUtils.log("after:"+message);
							}
						}
					}
					Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+to));
					sendIntent.putExtra("sms_body", message);
					_context.startActivity(sendIntent);
				}
				else if(url.indexOf("rscan:") > -1) {
					// Scan requests are consumed without loading anything
				}						
				else {
					
					if (!loadingFinished) {
						redirect = true;
					}
					loadingFinished = false;
					
					loadUrl(url);
				}
				return true;
			}
		});
	}
	
	public void enableProgressDialog(String message)
	{
		this.progressDialogVisible = true;
		
		this.progressDialogMessage = message;
	}
	
	public void loadWarpUrl(Intent warpIntent){
		
		if (warpIntent.hasExtra("sessionUUID")){
			this.loadWarpUrlWithSessionUUID(warpIntent.getStringExtra("sessionUUID"), null);
		}
		else if (warpIntent.hasExtra("sessionUrl")) {
			this.loadWarpUrl(warpIntent.getStringExtra("sessionUrl"), null);
		}		
	}
	
	public void loadWarpUrlWithSessionUUID(String sessionUUID, Map<String, String> extraHeaders) {
		loadWarpUrl(WarpConstants.BASE_REMOTE_PAGE_URL + sessionUUID, extraHeaders);
	}

	/**
	 * @see WebView#loadUrl(String url, Map)
	 */
	public void loadWarpUrl(String url, Map<String, String> extraHeaders) {
		
		Map<String, String> headers;
		if (extraHeaders != null) {
			headers = extraHeaders;
		} else {
			headers = new HashMap<String, String>();
		}
		headers.put("loyalty-web-id", WarpUtils.getWebId(_context));
		
		WarpUtils.log("URL Loading: " + url);
		WarpUtils.log("Header: loyalty-web-id:" + WarpUtils.getWebId(_context));
		
		loadUrl(url, headers);
	}
}
