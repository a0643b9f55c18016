/*
 * Exercises the screens that call the game server's social, shop, profile and report endpoints.
 * Before each test a local GameServer is started, bob and then ann are created through the login
 * data source, and their server ids are kept. The tests act as ann, reaching the dashboard through
 * openDashboard, which passes the splash and leaves the first-load tutorial. They then drive the
 * UI with AppDriver and check what the server or the app's data source now holds. The helpers find
 * menu items, dialogs, list rows and fragments in Robolectric's view and fragment trees, failing
 * an assertion when the element sought is absent.
 */
package com.drabenex.wordcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drabenex.R;
import com.drabenex.gamescommon.datasource.CommonDataSource_;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.tools.task.ManagedAsyncTask;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity_;
import com.drabenex.wordcrack.menu.PowerUpsActivity_;
import com.drabenex.wordcrack.menu.ProfileActivity;
import com.drabenex.wordcrack.menu.ProfileActivity_;
import com.drabenex.wordcrack.menu.ProfileBlockedUsersActivity;
import com.drabenex.wordcrack.menu.ProfileFragment;
import com.drabenex.wordcrack.report.ReportActivity_;
import com.drabenex.wordcrack.tutorial.TutorialActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import gameserver.GameServer;

/**
 * The jobs that rest on the stand-in server's social, shop and profile endpoints, each from the
 * launcher as ann (logged in) with bob registered: friends, blocked users, the shop, suggested
 * opponents, reports, the profile's statistics and the own profile picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ServerJobsTest {

    private GameServer server;
    /**
     * Server ids read back by email after creation. They are compared against games, the blacklist
     * and stored reports.
     */
    private long ann;
    private long bob;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer(0);
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser("bob@example.com", "bob", "secret1");
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser("ann@example.com", "ann", "secret1");
        bob = server.userIdOf("bob@example.com");
        ann = server.userIdOf("ann@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Find more opponents lists the suggestions; bob is added as a friend and challenged, and the
     * own friends list and the new-conversation list show him.
     */
    @Test
    public void suggestedOpponentBecomesAFriendAndIsChallenged() throws Exception {
        Activity d = openDashboard();
        d.findViewById(R.id.findMoreOpponents).performClick();
        Activity suggested = AppDriver.next(d);
        AbsListView list = AppDriver.views(suggested.getWindow().getDecorView(), AbsListView.class).get(0);
        // Exactly two suggestions, bob and robot, in either order. pos picks bob's row, and the
        // other row must be robot.
        assertEquals(2, list.getCount());
        int pos = "bob".equals(list.getItemAtPosition(0)) ? 0 : 1;
        assertEquals("robot", list.getItemAtPosition(1 - pos));
        // The click uses the laid-out child at that position, which opens the picked player's
        // profile.
        list.performItemClick(list.getChildAt(pos), pos, pos);
        Activity profile = AppDriver.next(suggested);
        assertTrue(AppDriver.texts(profile).contains("bob"));

        profile.findViewById(R.id.addFriendButton).performClick();
        AppDriver.idle(300);
        // The add-friend label must be gone from the profile's texts once the 300 ms idle has let
        // the request finish.
        assertFalse(AppDriver.texts(profile).contains(profile.getString(R.string.player_add_friend)));
        profile.findViewById(R.id.playButton).performClick();
        AppDriver.idle(300);
        // Play must open the power-ups screen and create one game that appears in both ann's and
        // bob's game lists.
        assertEquals(PowerUpsActivity_.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.gamesOf(ann).size());
        assertEquals(server.gamesOf(ann), server.gamesOf(bob));

        // Index 1 of the dashboard menu is the own profile, which must now count one friend.
        Activity own = menu(d, 1);
        assertEquals("1", ((TextView) own.findViewById(R.id.friendsCount)).getText().toString());
        own.findViewById(R.id.friendsButton).performClick();
        assertTrue(AppDriver.texts(AppDriver.next(own)).contains("bob"));
        // The header's friends entry is a second path to the same friends data and must also list
        // bob.
        d.findViewById(R.id.header_friends_linear).performClick();
        assertTrue(AppDriver.texts(AppDriver.next(d)).contains("bob"));
    }

    /**
     * On bob's profile (from the suggestions) Block reaches the server and shows the mark; the own
     * profile offers neither action and counts him; on the blocked screen Unblock takes his row
     * away and the screen hands back the count left.
     */
    @Test
    public void userBlockedFromHisProfileIsUnblockedOnTheBlockedScreen() throws Exception {
        Activity d = openDashboard();
        Activity profile = suggestedProfile(d, "bob");
        View mark = profile.findViewById(R.id.blockIcon);
        assertEquals(View.GONE, mark.getVisibility());
        // clickMenu calls onMenuItemSelected directly, as a tap on the options panel would.
        clickMenu(profile, R.id.block_menu);
        AppDriver.idle(300);
        // The blacklist as the app's data source reads it must hold only bob's id. The block mark
        // and the menu title must both switch to their unblocked-state counterparts.
        List<UserDTO> blacklist = CommonDataSource_.getInstance_(RuntimeEnvironment.getApplication()).getBlacklist().getList();
        assertEquals(1, blacklist.size());
        assertEquals(bob, blacklist.get(0).getId().longValue());
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(profile.getString(R.string.player_unblock), menuItem(profile, R.id.block_menu).getTitle().toString());

        Activity own = menu(d, 1);
        // A null from menuItem means the own profile's menu has no report or block entry at all.
        assertNull(menuItem(own, R.id.report_menu));
        assertNull(menuItem(own, R.id.block_menu));
        assertEquals("1", ((TextView) own.findViewById(R.id.blockedCount)).getText().toString());
        own.findViewById(R.id.blockedButton).performClick();
        Activity blocked = AppDriver.next(own);
        View row = row(blocked, "bob");
        // The first ImageButton in bob's row opens a confirmation, found through its fragment tag
        // and confirmed with the positive button.
        AppDriver.views(row, android.widget.ImageButton.class).get(0).performClick();
        AppDriver.idle(0);
        dialog(blocked, "unblock_dialog_tag").getButton(Dialog.BUTTON_POSITIVE).performClick();
        // After confirming, the blacklist is empty, bob's row is gone and the empty-blacklist text
        // shows in its place.
        AppDriver.idle(500);
        assertTrue(CommonDataSource_.getInstance_(RuntimeEnvironment.getApplication()).getBlacklist().getList().isEmpty());
        List<String> texts = AppDriver.texts(blocked);
        assertFalse(texts.toString(), texts.contains("bob"));
        assertTrue(texts.toString(), texts.contains(blocked.getString(R.string.empty_user_blacklist)));
        blocked.onBackPressed();
        // Back sets the result. The remaining count must be 0, and the -1 default would only
        // appear if the extra were missing.
        assertEquals(0, shadowOf(blocked).getResultIntent().getIntExtra(ProfileBlockedUsersActivity.RESULT_INTENT_BLOCKED_USERS_REMAINING, -1));
    }

    /** The shop lists the server's coin packs with their prices; buying meets billing unavailable. */
    @Test
    public void shopListsThePacksAndBuyingReportsBillingUnavailable() throws Exception {
        Activity d = openDashboard();
        d.findViewById(R.id.dashboard_header_shop_button).performClick();
        Activity shop = AppDriver.next(d);
        List<String> texts = AppDriver.texts(shop);
        // Each pack's coin amount and price must appear as a text of its own. The failure message
        // names the missing string and the whole list.
        for (String s : new String[]{"20", "$0.99", "70", "$2.99", "250", "$9.99", "650", "$19.99", "3000", "$49.99"}) {
            assertTrue(s + " in " + texts, texts.contains(s));
        }
        // The first Button inside the shop items layout starts a purchase. The dialog of the first
        // showing DialogFragment must then carry the account purchase error.
        AppDriver.views(shop.findViewById(R.id.shop_items_layout), android.widget.Button.class).get(0).performClick();
        AppDriver.idle(300);
        TextView message = dialogOf(shop).findViewById(android.R.id.message);
        assertEquals(shop.getString(R.string.error_account_purchase), message.getText().toString());
    }

    /** After a finished game bob's profile shows his last round; a report on him from its menu reaches the server. */
    @Test
    public void profileShowsTheLastRoundAndAReportIsStored() throws Exception {
        Activity d = openDashboard();
        // The profile is started straight from an intent for bob's id. Before any game between
        // them, it shows the no-games text.
        Activity profile = AppDriver.start(ProfileActivity_.class, ProfileActivity.newIntentForUserId(d, bob, "test"));
        assertTrue(AppDriver.texts(profile).contains(profile.getString(R.string.no_games)));

        // Once a game between ann and bob is added, a freshly started profile no longer shows the
        // no-games text.
        server.addGame(ann, bob, "EN", 6);
        profile = AppDriver.start(ProfileActivity_.class, ProfileActivity.newIntentForUserId(d, bob, "test"));
        assertFalse(AppDriver.texts(profile).contains(profile.getString(R.string.no_games)));

        clickMenu(profile, R.id.report_menu);
        Activity report = AppDriver.next(profile);
        assertEquals(ReportActivity_.class, report.getClass());
        // Checking the cheat item and typing a comment must store one report for ann that names
        // bob as abuser_id, carries reason "2" and contains the comment.
        report.findViewById(R.id.reportItemCheat).performClick();
        ((EditText) report.findViewById(R.id.input_comment)).setText("plays with a word list");
        report.findViewById(R.id.report_send_button).performClick();
        AppDriver.idle(300);
        assertEquals(1, server.reportsOf(ann).size());
        String stored = server.reportsOf(ann).get(0);
        assertTrue(stored, stored.contains("\"abuser_id\":" + bob) && stored.contains("\"reason\":\"2\"") && stored.contains("plays with a word list"));
    }

    /** Bob's profile offers chat, but not the own profile's friends list. */
    @Test
    public void anotherUsersProfileHidesTheFriendsListButton() throws Exception {
        Activity profile = AppDriver.start(ProfileActivity_.class, ProfileActivity.newIntentForUserId(openDashboard(), bob, "test"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.chatButton).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.friendsButton).getVisibility());
    }

    /** The own profile's picture is picked from the gallery, uploaded and shown from the server, then removed. */
    @Test
    public void ownPictureIsUploadedShownAndRemoved() throws Exception {
        Activity own = menu(openDashboard(), 1);
        // The switcher shows child 0 while there is no picture and child 1 once one is set.
        ViewSwitcher icon = profileFragment(own).getView().findViewById(R.id.userIcon);
        assertEquals(0, icon.getDisplayedChild());
        File picked = new File(own.getCacheDir(), "picked.png");
        // A blank 400x300 PNG in the cache directory serves as the gallery pick, and its pixels
        // play no part in the checks.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picked);

        own.findViewById(R.id.changeImageView).performClick();
        // Item 0 of the image dialog starts a pick for a result with ACTION_GET_CONTENT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(own).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The result is handed back by hand with a file URI. After the upload, the idle lets the
        // icon switch to the picture.
        shadowOf(own).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppDriver.idle(300);
        assertEquals(1, icon.getDisplayedChild());

        own.findViewById(R.id.changeImageView).performClick();
        // Item 1 removes the picture, returning the switcher to child 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppDriver.idle(300);
        assertEquals(0, icon.getDisplayedChild());
    }

    /**
     * The server jobs' tasks report through the task manager: a task started while its screen is
     * paused, whose request fails, reports the failure when the screen resumes, not a null result.
     */
    @Test
    public void aTaskFailingWhileItsScreenIsPausedReportsTheFailureOnResume() throws Exception {
        // A bare FragmentActivity is paused before the task runs, so the task completes while its
        // host is not resumed.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.pause();
        final List<Object> delivered = new ArrayList<Object>();
        ManagedAsyncTask<FragmentActivity, Void, Void, String> task = new ManagedAsyncTask<FragmentActivity, Void, Void, String>(screen.get()) {
            @Override
            protected String doInBackground(Void... params) throws Exception {
                throw new IOException("server down");
            }

            @Override
            protected void onException(FragmentActivity host, Exception exception) {
                delivered.add(exception);
            }

            @Override
            protected void onPostExecute(FragmentActivity host, String result) {
                delivered.add("result " + result);
            }
        };
        task.execute();
        // get() waits for the background work to end, and the idle runs any posted callbacks.
        // Neither callback may reach the host while it is paused.
        task.get();
        AppDriver.idle(0);
        assertTrue(delivered.isEmpty());
        // Resuming releases the held outcome. There must be exactly one delivery, the IOException
        // through onException, and no "result null" from onPostExecute.
        screen.resume();
        AppDriver.idle(0);
        assertEquals(1, delivered.size());
        assertTrue(delivered.get(0) instanceof IOException);
    }

    // ------------------------------------------------------------------ helpers

    private static ProfileFragment profileFragment(Activity profile) {
        // Takes the first ProfileFragment in the support fragment manager, and fails when none is
        // attached.
        for (Fragment f : ((FragmentActivity) profile).getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) return (ProfileFragment) f;
        }
        throw new AssertionError("no profile fragment");
    }

    /** Opens the profile of the named player from the dashboard's suggested opponents. */
    private static Activity suggestedProfile(Activity d, String name) throws Exception {
        d.findViewById(R.id.findMoreOpponents).performClick();
        Activity suggested = AppDriver.next(d);
        AbsListView list = AppDriver.views(suggested.getWindow().getDecorView(), AbsListView.class).get(0);
        // Matching by item rather than by index keeps this independent of the suggestions' order.
        // getChildAt(pos) matches the adapter position only while the list is not scrolled.
        for (int pos = 0; pos < list.getCount(); pos++) {
            if (name.equals(list.getItemAtPosition(pos))) {
                list.performItemClick(list.getChildAt(pos), pos, pos);
                return AppDriver.next(suggested);
            }
        }
        throw new AssertionError("no suggestion " + name);
    }

    /** The options menu's item with that id, or null when the screen's menu has none. */
    private static MenuItem menuItem(Activity a, int id) {
        // The options menu itself must exist. A missing item yields null rather than a failure,
        // which the own-profile checks rely on.
        Menu menu = shadowOf(a).getOptionsMenu();
        assertNotNull("options menu", menu);
        return menu.findItem(id);
    }

    /** Picks the options menu's item, as a tap on it does. */
    private static void clickMenu(Activity a, int id) {
        MenuItem item = menuItem(a, id);
        assertNotNull("menu item", item);
        // An item that exists but is hidden fails here, since a tap could not reach it.
        assertTrue(item.isVisible());
        a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }

    private static android.app.AlertDialog dialog(Activity a, String tag) {
        // The cast fails if the tag names a fragment that is not a DialogFragment, and getDialog
        // is null when that fragment has no dialog.
        DialogFragment f = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return (android.app.AlertDialog) f.getDialog();
    }

    private static Dialog dialogOf(Activity a) {
        // Returns the dialog of the first DialogFragment, in fragment manager order, that
        // currently has one.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) return ((DialogFragment) f).getDialog();
        }
        throw new AssertionError("no dialog");
    }

    /** The list row (a direct child of a list) that shows the text. */
    private static View row(Activity a, String text) {
        for (AbsListView list : AppDriver.views(a.getWindow().getDecorView(), AbsListView.class)) {
            // Only laid-out children are searched, and a TextView's text must equal the given text
            // exactly.
            for (int i = 0; i < list.getChildCount(); i++) {
                for (TextView t : AppDriver.views(list.getChildAt(i), TextView.class)) {
                    if (text.equals(t.getText().toString())) return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens the dashboard's menu item (0 shop, 1 profile, 2 help, 3 settings). */
    private static Activity menu(Activity d, int item) throws Exception {
        d.findViewById(R.id.header_menu_linear).performClick();
        // The menu is a list AlertDialog, so the index selects the entry. next then returns the
        // screen that entry started.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        AppDriver.idle(300);
        return AppDriver.next(d);
    }

    /** From the launcher with the stored user to the dashboard, past the first-load tutorial. */
    static Activity openDashboard() throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.idle(AppDriver.SPLASH_WAIT_MS);
        // The splash only records the dashboard intent, so the dashboard is built from it and set
        // up by hand.
        ActivityController<? extends Activity> dashboard = Robolectric.buildActivity(
                DashboardTabsActivity_.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        AppDriver.idle(300);
        // On first load the dashboard starts the tutorial, and next returns null when it did not.
        // Back leaves the tutorial, and the dashboard is then cycled through pause, stop, restart
        // and resume, as on return from another screen.
        Activity tutorial = AppDriver.next(dashboard.get());
        if (tutorial != null) {
            assertEquals(TutorialActivity_.class, tutorial.getClass());
            tutorial.onBackPressed();
            dashboard.pause().stop().restart().resume();
            AppDriver.idle(300);
        }
        return dashboard.get();
    }
}
