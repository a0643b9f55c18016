/*
 * Tests the offers screen under Robolectric against a local offers server started before each
 * test. The SDK's API address is set as a system property before any screen opens. The test adds
 * three campaigns, one already expired, then opens the screen twice. The first open registers the
 * device and gets the not-registered answer, and the second lists the unexpired offers with their
 * end dates. Tapping an offer opens a web page for that campaign and posts an analytics event, and
 * an sms link in the page must start the messenger.
 */
package com.drabenex.wordcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.webkit.WebView;
import android.widget.ListView;

import com.drabenex.gamescommon.R;
import com.drabenex.gamescommon.warply.WarplyOffersActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import ly.warp.sdk.WarpViewActivity;
import offersserver.OffersServer;

/** The offers screen, started by its intent, against the stand-in offers server. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, with the L suffix making the
     * product a long.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private OffersServer offers;

    @Before
    public void setUp() {
        offers = OffersServer.start(0);
        // Points the offers API at this test's server by its port, before any activity starts.
        System.setProperty("warp.api.url", "http://127.0.0.1:" + offers.getPort() + "/api/");
    }

    @After
    public void tearDown() {
        offers.stop();
    }

    @Test
    public void offersScreenRegistersListsUnexpiredOffersAndOpensOne() throws Exception {
        long now = System.currentTimeMillis();
        // The returned campaign id is kept to check the page URL later.
        String coins = offers.addCampaign("Double coins", "This weekend", "Twice the coins.", now + 10 * DAY);
        offers.addCampaign("Free power-up", "New players", "One of each.", now + 20 * DAY);
        // This campaign expired a day ago and must not be listed.
        offers.addCampaign("Old offer", "Gone", "Expired.", now - DAY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WarplyOffersActivity.class);

        // First open in a new process: the SDK registers now, so this fetch is answered "not registered".
        Activity first = AppDriver.start(WarplyOffersActivity.class, intent);
        assertEquals(1, offers.registeredDevices());
        assertEquals(first.getString(R.string.error_notifications), ShadowToast.getTextOfLatestToast());
        assertFalse(offers.posts("device_info").isEmpty());
        // Finishing the first screen makes the next start a new instance, which fetches again now
        // that the device is registered.
        first.finish();

        Activity screen = AppDriver.start(WarplyOffersActivity.class, intent);
        AppDriver.idle(100);
        ListView list = AppDriver.views(screen.getWindow().getDecorView(), ListView.class).get(0);
        // Only the two unexpired campaigns reach the list, out of the three added.
        assertEquals(2, list.getAdapter().getCount());
        List<String> texts = AppDriver.texts(screen);
        String until = screen.getString(R.string.offer_until) + " ";
        assertTrue(texts.toString(), texts.contains("Double coins"));
        // The date line is the "until" text, a space, and the end date in the device's date
        // format, here now plus ten days.
        assertTrue(texts.contains(until + DateFormat.getDateFormat(screen).format(new Date(now + 10 * DAY))));
        assertTrue(texts.contains("Free power-up"));
        assertTrue(texts.contains(until + DateFormat.getDateFormat(screen).format(new Date(now + 20 * DAY))));
        assertFalse(texts.contains("Old offer"));

        // Position 0 holds the double-coins offer, as the URL check below confirms.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity page = AppDriver.next(screen);
        assertEquals(WarpViewActivity.class, page.getClass());
        WebView web = AppDriver.views(page.getWindow().getDecorView(), WebView.class).get(0);
        // The page URL is the API base followed by session/ and the campaign id.
        assertEquals("http://127.0.0.1:" + offers.getPort() + "/api/session/" + coins, shadowOf(web).getLastLoadedUrl());
        AppDriver.idle(0);
        List<JsonObject> events = offers.posts("inapp_analytics");
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.get("page_id").getAsString().equals("NB_OfferViewed")));

        // The page's link "sms:?body=..." names no number: the messenger opens with the text and no recipient.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sms:?body=Twice%20the%20coins"));
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // With no number in the link, the intent's data is just "smsto:" and the text moves into
        // the sms_body extra.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("Twice the coins", sms.getStringExtra("sms_body"));
    }
}
