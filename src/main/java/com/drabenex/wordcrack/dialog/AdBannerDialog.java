/*
 * Full-screen dialog that shows a live banner at the top and the buy-pro banner at the bottom. It
 * can only be closed through its own button. The top banner is started in onCreate and stopped in
 * the dismiss listener, so each start has a matching stop. An optional social strip reports
 * whether a result went to Facebook or Twitter. The layout must supply views at both banner ids
 * that implement IAdBannerView, such as AdDummyView, or the casts fail.
 */
package com.drabenex.wordcrack.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widget.CustomImageButton;
import com.drabenex.wordcrack.R;
import com.drabenex.wordcrack.ads.IAdBannerView;

public class AdBannerDialog extends Dialog{

	private IAdBannerView topBanner;
	private IAdBannerView bottomBanner;
	/**
	 * The only way to close the dialog, since back and outside touches are turned off in onCreate.
	 */
	private CustomImageButton cancelButton;
	
	private ViewGroup socialLayout;
	private ImageView socialImage;
	private CustomFontTextView socialMessage;

	public AdBannerDialog(Context context) {
		super(context, R.style.SocialShareCustomDialog);
	}

	protected AdBannerDialog(Context context, int theme) {
		super(context, theme);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_banner_dialog_layout);
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        // Back and outside touches cannot close the dialog, so the top banner stays visible until
        // the button is pressed.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        topBanner = (IAdBannerView) findViewById(R.id.ad_banner_dialog_top_adview);
        bottomBanner = (IAdBannerView) findViewById(R.id.ad_banner_dialog_bottom_adview);
        cancelButton = (CustomImageButton) findViewById(R.id.ad_banner_dialog_button);
        
        cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        
        // start the banner
        topBanner.start(getOwnerActivity());

        // show only buy pro in the bottom banner
        bottomBanner.showOnlyBuyPro(getOwnerActivity());
        
        // Runs on every dismissal, including the one from the cancel button.
        setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				topBanner.stop();
			}
		});
        
        socialLayout = (ViewGroup) findViewById(R.id.ad_banner_dialog_resume_social_share_root);
        socialMessage = (CustomFontTextView) findViewById(R.id.ad_banner_dialog_resume_social_share_text);
        socialImage = (ImageView) findViewById(R.id.ad_banner_dialog_resume_social_share_app_social);
	}

	/**
	 * Needs onCreate to have run first, because the social views are only found there. A true flag
	 * shows the Facebook icon; any other value shows the Twitter icon.
	 */
	public void showSocialPart(boolean postedOnFacebook, String message) {
		socialLayout.setVisibility(View.VISIBLE);
		socialMessage.setText(message);
		if (postedOnFacebook) {
			socialImage.setImageResource(R.drawable.share_fb);
		} else {
			socialImage.setImageResource(R.drawable.share_tw);
		}
	}
}
