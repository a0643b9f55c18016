/*
 * Lite-edition banner view that supplies fixed banner and interstitial ad unit IDs to the base
 * banner class. It forwards interstitial callbacks to the caller's listener and reports whether
 * the interstitial was shown to AdsMediator. Its default view opens the PRO market URL when the
 * application context can supply one.
 */
package com.drabenex.wordcrack.lite.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.drabenex.admob.BaseAdBannerView;
import com.drabenex.admob.controller.AdMobInterstitialController;
import com.drabenex.tools.IApplicationMarket;
import com.drabenex.wordcrack.ads.AdsMediator;
import com.drabenex.wordcrack.ads.IAdBannerView;

public class AdBannerView extends BaseAdBannerView implements IAdBannerView {

    /**
     * Ad IDs
     */
    private static final String BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    private static final String INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdBannerView(Context context) {
        super(context);
    }

    @Override
    public void start(Activity activity) {
        start(activity, BANNER_ID);
    }

    @Override
    public void loadInterstitial(Activity activity, final IAdBannerView.IInterstitialListener listener) {
        // Wraps the caller's listener in the controller's listener type. On success or failure,
        // the caller is notified first and then AdsMediator. Dismiss and leave-application events
        // are only forwarded.
        loadInterstitial(activity, INTERSTITIAL_ID, new AdMobInterstitialController.IInterstitialListener() {

            @Override
            public void onSuccess() {
                listener.onSuccess();
                AdsMediator.interstitialShowed();
            }

            @Override
            public void onFailed() {
                listener.onFailed();
                AdsMediator.interstitialNotShowed();
            }

            @Override
            public void onDismiss() {
                listener.onDismiss();
            }

			@Override
			public void onLeaveApplication() {
				listener.onLeaveApplication();				
			}
        });

    }

    
    @Override
	public void stop() {
		super.stop();
		// Runs after the base stop, then drops this view's drawing cache.
		this.destroyDrawingCache();
	}

    @Override
    protected View getDefaultView(final Activity activity) {
        View view = super.getDefaultView(activity);
        // A click opens the PRO market URL only when the application context implements
        // IApplicationMarket. Any exception from parsing the URI or starting the activity is
        // caught and ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Context app_context = getContext().getApplicationContext();
                    if (app_context instanceof IApplicationMarket) {
                        Uri uri = Uri.parse(((IApplicationMarket) getContext().getApplicationContext()).getPROMarketURL());
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } catch (Exception e) {
                }
            }
        });
        return view;
    }

    @Override
    public void showOnlyBuyPro(final Activity activity) {
        // Delegates straight to the base buy-PRO banner.
        showBuyProBanner(activity);
    }

    @Override
    public void showInterstitial() {
        super.showInterstitial();
    }

}
