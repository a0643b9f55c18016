/*
 * A single Robolectric test goes from launch through the dashboard to a chat with bob. It opens
 * the sticker panel, sends a sticker, then sends another while the server is down and retries it
 * after a restart. Each step checks both the rows the message list draws and the messages the
 * server recorded. Every run gets a fresh server and fresh app state from setUp.
 */
package com.drabenex.wordcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.chat.stickers.StickersChooseAdapter;
import com.drabenex.chat.ui.adapter.item.ImageMessageListItem;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.wordcrack.chat.ChatActivity_;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity_;
import com.drabenex.wordcrack.view.DashboardItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import gameserver.GameServer;

/** The chat screen's sticker panel: one page a category, stickers sent (and sent again) as image messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // the dashboard lays out its finished games
public class ChatStickersTest {

    /**
     * Created for each test by setUp and stopped by tearDown.
     */
    private GameServer server;

    @Before
    public void setUp() {
        // startServer also clears app singletons, so this test does not inherit an earlier test's
        // user or server address.
        server = AppDriver.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theStickerPanelShowsACategoryAPageAndSendsATappedStickerAgainAfterAFailure() throws Exception {
        // ann is created after bob, and the server credits the sent messages to ann, so ann is the
        // user the test acts as.
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser("bob@example.com", "bob", "secret1");
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser("ann@example.com", "ann", "secret1");
        // Round 6 places the game among the finished ones, whose row offers the chat option used
        // below.
        server.addGame(server.userIdOf("ann@example.com"), server.userIdOf("bob@example.com"), "EN", 6);
        Activity chat = openChatFromTheDashboard();

        View panel = chat.findViewById(R.id.sticker_panel_content);
        assertEquals(View.GONE, panel.getVisibility());
        // Robolectric keeps the activity's focused view in its shadow: the input has it, as on a device.
        shadowOf(chat).setCurrentFocus(chat.findViewById(R.id.input_message));
        // Pressing the button with the input focused; idle(300) lets the panel finish showing
        // before its visibility is checked.
        chat.findViewById(R.id.sticker_button).performClick();
        AppDriver.idle(300);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ViewPager pages = (ViewPager) chat.findViewById(R.id.page_viewer);
        assertEquals(6, pages.getAdapter().getCount()); // the panel's six pages
        // The first tab is the first child of the tab strip's first child.
        TextView firstTab = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) chat.findViewById(R.id.sliding_tabs)).getChildAt(0)).getChildAt(0);
        // Index 1 of getCompoundDrawables is the top drawable, so the first tab carries an icon
        // above its text.
        assertNotNull(firstTab.getCompoundDrawables()[1]);

        // The first GridView found depth-first under the pager, whose adapter is then checked.
        GridView grid = AppDriver.views(pages, GridView.class).get(0);
        assertTrue(grid.getAdapter() instanceof StickersChooseAdapter);
        View sticker = grid.getChildAt(0);
        // getCreatedFromResId reports which drawable resource the image was built from, so the
        // sticker is identified without comparing pixels.
        assertEquals(R.drawable.sticker_1_1, shadowOf(((ImageView) sticker.findViewById(R.id.sticker_image)).getDrawable()).getCreatedFromResId());
        // performItemClick goes through the grid's item-click listener, as a tap would.
        grid.performItemClick(sticker, 0, grid.getAdapter().getItemId(0));
        AppDriver.idle(300);

        ListView messages = (ListView) chat.findViewById(R.id.message_list);
        // The sent sticker appears in the list as an ImageMessageListItem whose image is the same
        // sticker resource.
        ImageMessageListItem sent = AppDriver.views(messages, ImageMessageListItem.class).get(0);
        ImageView image = (ImageView) sent.findViewById(R.id.image);
        assertEquals(R.drawable.sticker_1_1, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(java.util.List.of("ann: 1 (IMAGE)"), server.messagesOf(server.userIdOf("ann@example.com"), server.userIdOf("bob@example.com")));

        // A sticker that failed goes out again with Retry as the same sticker.
        server.stop();
        grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
        AppDriver.idle(300);
        server.restart();
        // The failed message is the last row; clicking it brings up the options dialog taken next.
        int last = messages.getCount() - 1;
        messages.performItemClick(messages.getChildAt(last), last, last);
        AppDriver.idle(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Retry
        AppDriver.idle(300);
        // After the retry the server holds two image messages, and the list draws exactly two
        // image rows.
        assertEquals(java.util.List.of("ann: 1 (IMAGE)", "ann: 2 (IMAGE)"), server.messagesOf(server.userIdOf("ann@example.com"), server.userIdOf("bob@example.com")));
        java.util.List<ImageMessageListItem> rows = AppDriver.views(messages, ImageMessageListItem.class);
        assertEquals(2, rows.size());
        assertEquals(R.drawable.sticker_1_1, shadowOf(((ImageView) rows.get(1).findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Follows the splash screen to the dashboard, closes the first-run tutorial and brings the
     * dashboard back to the front. It then opens the chat from the first row's long-press options
     * and returns the chat activity.
     */
    private static Activity openChatFromTheDashboard() throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.idle(AppDriver.SPLASH_WAIT_MS);
        // The dashboard is built from the splash screen's intent so the test keeps its controller
        // for the lifecycle calls below.
        ActivityController<DashboardTabsActivity_> controller = Robolectric.buildActivity(DashboardTabsActivity_.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        AppDriver.idle(300);
        AppDriver.next(controller.get()).onBackPressed(); // the first-run tutorial
        // Pause, stop, restart and resume replay the dashboard coming back to the front after the
        // tutorial.
        controller.pause().stop().restart().resume();
        AppDriver.idle(300);
        DashboardItemView row = AppDriver.views(controller.get().getWindow().getDecorView(), DashboardItemView.class).get(0);
        // The long press must be handled for the row's options, chat among them, to become
        // clickable.
        assertTrue(row.performLongClick());
        row.findViewById(R.id.game_option_chat).performClick();
        AppDriver.idle(300);
        Activity chat = AppDriver.next(controller.get());
        assertEquals(ChatActivity_.class, chat.getClass());
        return chat;
    }
}
