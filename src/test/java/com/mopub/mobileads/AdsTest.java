/*
 * Each test starts a fresh test activity, gives one ad adapter a listener that appends short
 * strings to the shared events list, pumps the main looper until enough strings arrive, and then
 * compares the whole list. Comparing the whole list checks both the order and the count of
 * callbacks. Every listener writes to the same list, so the expected text also identifies which
 * callback fired. JUnit builds a new instance for each test method, so each test starts with an
 * empty list.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.drabenex.admob.R;
import com.drabenex.admob.custom.CustomAdsEventInterstitial;
import com.drabenex.admob.test.AdsTestActivity;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter;
import com.drabenex.xmediator.mediation.prebid_mobile.PrebidMobileFullscreenAdapter;
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The ad adapters that ad hosts load by class name, each driven as its host drives it (the MoPub
 * host calls its custom events from this package): an AdMob custom event, a MoPub custom event and
 * an xmediator adapter, in the ads test screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Listener callbacks run on the main looper, which idleUntilEvents drives from the test
     * thread, so every add and read happens on one thread.
     */
    private final List<String> events = new ArrayList<String>();

    @Test
    public void admobCustomEventLoadsShowsAndClosesItsImageAd() throws Exception {
        // A real image file, so the ad loads a local image and needs no network. The default 8x8
        // RGB image is enough to decode into a drawable.
        File png = File.createTempFile("custom-ad", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        CustomAdsEventInterstitial event = new CustomAdsEventInterstitial();

        // The server parameter is JSON with a link and an imageUrl. The imageUrl is the temp
        // file's file: URI.
        event.requestInterstitialAd(new AdMobListener(), hostActivity(), "custom",
                "{\"link\":\"http://127.0.0.1/promo\",\"imageUrl\":\"" + png.toURI() + "\"}",
                new MediationAdRequest(), null);
        // Loading may finish on another thread and post back, so the test polls instead of idling
        // once.
        idleUntilEvents(1);
        assertEquals(Arrays.asList("received"), events);

        event.showInterstitial();
        // getLatestDialog returns the most recently shown dialog, so showInterstitial must come
        // first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = (ImageView) dialog.findViewById(R.id.ad_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());

        // The close click is what produces "dismiss", which completes the sequence received,
        // present, dismiss.
        dialog.findViewById(R.id.ad_close_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("received", "present", "dismiss"), events);
    }

    @Test
    public void mopubCustomEventReportsNoFillWhenUnityAdsHasNoVideo() {
        CustomEventInterstitial event = new UnityAdsCustomInterstitial();
        Map<String, String> serverExtras = new HashMap<String, String>();
        serverExtras.put("gameId", "14850");
        serverExtras.put("zoneId", "rewardedVideoZone");

        event.loadInterstitial(hostActivity(), new MoPubListener(), new HashMap<String, Object>(), serverExtras);
        idleUntilEvents(1);
        assertEquals(Arrays.asList("failed NO_FILL"), events);
    }

    @Test
    public void xmediatorAdapterReportsThatPrebidLoadedNoAd() {
        PrebidMobileFullscreenAdapter adapter = new PrebidMobileFullscreenAdapter(
                new PrebidMobileLoadParams("config-1", "{\"id\":\"bid-1\"}", true),
                new WeakReference<Activity>(hostActivity()), "prebid-test");
        adapter.setLoadListener(new XMediatorListener());

        adapter.onLoad();
        idleUntilEvents(1);
        // The listener records the error's toString. A data class built with the same fields
        // prints the same text, so strings can be compared instead of objects.
        assertEquals(Arrays.asList("failed " + new AdapterLoadError.RequestFailed(null, "SDK internal error",
                "No renderer for this bid")), events);
    }

    private Activity hostActivity() {
        // setup() drives the activity through create, start, resume and visible, so the adapter
        // gets a running activity.
        return Robolectric.buildActivity(AdsTestActivity.class).setup().get();
    }

    /** Runs the main looper until the listeners have heard the given number of events. */
    private void idleUntilEvents(int count) {
        // At most 200 rounds of idle plus a 10 ms sleep, about 2 seconds. On timeout it returns
        // quietly and the assertion that follows fails, showing the events actually heard.
        for (int i = 0; i < 200 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (events.size() < count) {
                try {
                    // The sleep gives background threads time to post their callbacks before the
                    // next idle.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // Wraps the checked exception so that callers need not declare it.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private class AdMobListener implements CustomEventInterstitialListener {
        @Override
        public void onReceivedAd() {
            events.add("received");
        }

        @Override
        public void onFailedToReceiveAd() {
            events.add("failed");
        }

        @Override
        public void onPresentScreen() {
            events.add("present");
        }

        @Override
        public void onDismissScreen() {
            events.add("dismiss");
        }

        @Override
        public void onLeaveApplication() {
            events.add("leave");
        }
    }

    private class MoPubListener implements CustomEventInterstitial.CustomEventInterstitialListener {
        @Override
        public void onInterstitialLoaded() {
            events.add("loaded");
        }

        @Override
        public void onInterstitialFailed(MoPubErrorCode errorCode) {
            // The code is appended as text, so a no-fill result reads "failed NO_FILL".
            events.add("failed " + errorCode);
        }

        @Override
        public void onInterstitialShown() {
            events.add("shown");
        }

        @Override
        public void onInterstitialDismissed() {
            events.add("dismissed");
        }
    }

    private class XMediatorListener implements RewardedAdapter.LoadListener {
        @Override
        public void onLoaded() {
            events.add("loaded");
        }

        @Override
        public void onFailedToLoad(AdapterLoadError error) {
            events.add("failed " + error);
        }
    }
}
