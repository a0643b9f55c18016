/*
 * Drives the dashboard's tabs with bob, cid and ann created, the dashboard opening for ann. The
 * first test seeds a message from each of bob and cid and marks both as favorites. It then checks
 * the unread badge, the chats tab, the friends panel's sections, search and clear, and the row
 * actions, including deleting bob's conversation and its effect on the badge and lists. The second
 * test starts with no friends and checks the empty section, the suggestions' "View more" and a
 * search without results. The texts helper keeps only shown, non-empty TextViews, so the list
 * comparisons follow what is visible.
 */
package com.drabenex.wordcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.chat.ui.BaseLegacyChatActivity;
import com.drabenex.gamescommon.dashboard.tabs.BadgeView;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.wordcrack.chat.ChatActivity_;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity_;
import com.drabenex.wordcrack.menu.ProfileActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import gameserver.GameServer;

/**
 * The dashboard's tabs from the launcher: games, chats (with the unread badge) and friends, the
 * server's messaging panel, whose rows open the chat, the profile and the mini new game or delete a
 * conversation, and whose search field asks the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TabsTest {

    private GameServer server;
    private long bob;
    private long cid;

    @Before
    public void setUp() {
        server = AppDriver.startServer(0);
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser("bob@example.com", "bob", "secret1");
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser("cid@example.com", "cid", "secret1");
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser("ann@example.com", "ann", "secret1");
        bob = server.userIdOf("bob@example.com");
        cid = server.userIdOf("cid@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void chatsAndFriendsTabsListAndOpenTheirScreens() throws Exception {
        long ann = server.userIdOf("ann@example.com");
        // One message to ann from each of two senders makes the badge read 2, and each
        // conversation's unread count read 1.
        server.addMessage(bob, ann, "Hi ann");
        server.addMessage(cid, ann, "Rematch?");
        // Favorites are added through the app's data source, so bob and cid both appear in the
        // Friends section.
        CommonDataSource.getInstance(RuntimeEnvironment.getApplication()).addFavorite(bob);
        CommonDataSource.getInstance(RuntimeEnvironment.getApplication()).addFavorite(cid);
        Activity d = openDashboard();

        assertTrue(AppDriver.texts(d).containsAll(List.of("Games", "Chats", "Friends")));
        assertTrue(d.findViewById(R.id.dashboard_refreshable_list_view).isShown());
        // The badge is the first BadgeView found in the window.
        BadgeView badge = AppDriver.views(d.getWindow().getDecorView(), BadgeView.class).get(0);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        tab(d, "CHAT");
        ListView chats = d.findViewById(R.id.chat_list);
        // Each conversation shows as the name with its unread count in parentheses, followed by
        // the last message.
        assertEquals(List.of("bob (1)", "Hi ann", "cid (1)", "Rematch?"), texts(chats));
        chats.performItemClick(chats.getChildAt(0), 0, 0);
        Intent chat = started(d);
        assertEquals(ChatActivity_.class.getName(), chat.getComponent().getClassName());
        assertTrue(AppDriver.texts(AppDriver.start(ChatActivity_.class, chat)).contains("Hi ann"));

        tab(d, "FRIENDS");
        ListView friends = d.findViewById(R.id.friendsList);
        // The panel reads as one flat list: section headers; each conversation's initial, name,
        // last message and count; each friend's initial and name; and "View more" at the end of a
        // section.
        List<String> panel = List.of("Chats", "B", "bob", "Hi ann", "1", "C", "cid", "Rematch?", "1",
                "Friends", "B", "bob", "C", "cid", "View more", "Suggested", "R", "robot", "B", "bob", "C", "cid", "View more");
        assertEquals(panel, texts(friends));
        ((EditText) d.findViewById(R.id.searchField)).setText("cid");
        d.findViewById(R.id.searchButton).performClick();
        AppDriver.idle(0);
        assertEquals(List.of("C", "cid"), texts(friends));
        d.findViewById(R.id.clearFilterButton).performClick();
        AppDriver.idle(0);
        assertEquals(panel, texts(friends));
        // Children run Chats header, bob's conversation, cid's conversation, Friends header, bob,
        // cid. So child 2 opens the chat with cid, and child 5 opens cid's profile.
        friends.performItemClick(friends.getChildAt(2), 2, 2);
        assertEquals(ChatActivity_.class.getName(), started(d).getComponent().getClassName());
        assertEquals(cid, BaseLegacyChatActivity.userId);
        friends.performItemClick(friends.getChildAt(5), 5, 5);
        Intent profile = started(d);
        assertEquals(ProfileActivity_.class.getName(), profile.getComponent().getClassName());
        assertEquals(Long.valueOf(cid), ((UserDTO) profile.getSerializableExtra("user")).getId());

        View chatRow = friends.getChildAt(1);
        // The long click opens the row's options. On bob's conversation row, btnProfile opens his
        // profile and btnDelete removes the conversation on the server.
        friends.getOnItemLongClickListener().onItemLongClick(friends, chatRow, 1, 1);
        chatRow.findViewById(R.id.btnProfile).performClick();
        assertEquals(Long.valueOf(bob), ((UserDTO) started(d).getSerializableExtra("user")).getId());
        chatRow.findViewById(R.id.btnDelete).performClick();
        AppDriver.idle(300);
        assertTrue(server.messagesOf(bob, ann).isEmpty());
        tab(d, "CHAT");
        // After the delete only cid's conversation is left, and the badge drops to 1.
        assertEquals(List.of("cid (1)", "Rematch?"), texts(chats));
        assertEquals("1", badge.getText().toString());
        tab(d, "FRIENDS");
        // The panel had 23 texts and now has 19. Texts 1 to 18 (skipping the Chats header at 0)
        // must equal the panel's texts 5 to 22, everything after bob's conversation.
        assertEquals(panel.subList(5, panel.size()), texts(friends).subList(1, panel.size() - 4));

        // Child 3 is now bob's friend row (Chats header, cid's conversation, Friends header, bob),
        // and the long click must show its options.
        View row = friends.getChildAt(3);
        friends.getOnItemLongClickListener().onItemLongClick(friends, row, 3, 3);
        assertEquals(View.VISIBLE, row.findViewById(R.id.options).getVisibility());
        row.findViewById(R.id.btnChat).performClick();
        assertEquals(ChatActivity_.class.getName(), started(d).getComponent().getClassName());
        assertEquals(bob, BaseLegacyChatActivity.userId);
        row.findViewById(R.id.btnPlay).performClick();
        AppDriver.idle(300);
        // Play must show the mini new game as a fragment with that tag.
        assertNotNull(((FragmentActivity) d).getSupportFragmentManager().findFragmentByTag("fragment_mini_new_game"));
    }

    @Test
    public void userWithNoFriendsGetsTheEmptyFriendsSectionPagesTheSuggestedAndSearchesInVain() throws Exception {
        Activity d = openDashboard();
        tab(d, "FRIENDS");
        ListView friends = d.findViewById(R.id.friendsList);
        // Children are the Friends header, the no-friends text, the Suggested header, robot, bob,
        // cid and "View more". Clicking child 6 leaves the panel unchanged apart from the trailing
        // "View more".
        List<String> panel = List.of("Friends", "You have no friends yet.", "Suggested", "R", "robot", "B", "bob", "C", "cid", "View more");
        assertEquals(panel, texts(friends));
        friends.performItemClick(friends.getChildAt(6), 6, 6);
        AppDriver.idle(300);
        assertEquals(panel.subList(0, panel.size() - 1), texts(friends));

        TextView empty = d.findViewById(R.id.friends_panel_empty);
        ((EditText) d.findViewById(R.id.searchField)).setText("zz-nobody");
        d.findViewById(R.id.searchButton).performClick();
        AppDriver.idle(0);
        // A search with no match empties the list and shows the separate empty view with "No users
        // found.". Clear hides that view again.
        assertTrue(texts(friends).isEmpty());
        assertTrue(empty.isShown());
        assertEquals("No users found.", empty.getText().toString());
        d.findViewById(R.id.clearFilterButton).performClick();
        AppDriver.idle(0);
        assertEquals(panel.subList(0, panel.size() - 1), texts(friends));
        assertFalse(empty.isShown());
    }

    /** The texts shown under the view. */
    private static List<String> texts(View view) {
        // Hidden views and empty texts are dropped, so blank or invisible labels never enter a
        // comparison.
        return AppDriver.views(view, TextView.class).stream().filter(t -> t.isShown() && t.length() > 0)
                .map(t -> t.getText().toString()).collect(Collectors.toList());
    }

    private static void tab(Activity d, String name) {
        // Tabs are found by their view tag, and the 300 ms idle lets the switch settle before the
        // tab's views are read.
        d.getWindow().getDecorView().findViewWithTag(name).performClick();
        AppDriver.idle(300);
    }

    private static Intent started(Activity d) {
        // Idling first lets a click's posted start be recorded before it is read. The result is
        // null when nothing started.
        AppDriver.idle(300);
        return shadowOf(d).getNextStartedActivity();
    }

    /** From the launcher with the stored user to the dashboard, leaving the first-run tutorial. */
    private static Activity openDashboard() throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.idle(AppDriver.SPLASH_WAIT_MS);
        Activity d = Robolectric.buildActivity(DashboardTabsActivity_.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AppDriver.idle(300);
        // The tutorial's start intent is discarded here, so later started() calls return only what
        // the test itself triggers.
        shadowOf(d).getNextStartedActivity();
        return d;
    }
}
