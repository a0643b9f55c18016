/*
 * Two tests drive the chat screen against the local GameServer. ann and bob take turns on one
 * device by logging in through LoginDataSourceFactory between chats. setUp gives each test a fresh
 * server and both users. The helpers reach a chat through ServerJobsTest.openDashboard, a profile
 * and its chat button, and they read message rows straight from the list adapter.
 */
package com.drabenex.wordcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.notification.NotificationDispatcher;
import com.drabenex.wordcrack.chat.ChatActivity_;
import com.drabenex.wordcrack.menu.ProfileActivity;
import com.drabenex.wordcrack.menu.ProfileActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

/** Chat messages go through the stand-in server to the other player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChatTest {

    private GameServer server;
    /**
     * Server ids of the two users, looked up by email once both exist.
     */
    private long ann;
    private long bob;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer(0);
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser("bob@example.com", "bob", "secret1");
        // ann is created last and is the user each test starts as; messages are credited to her.
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser("ann@example.com", "ann", "secret1");
        bob = server.userIdOf("bob@example.com");
        ann = server.userIdOf("ann@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** ann and bob, taking turns on one device, exchange two messages each; blank text is not sent. */
    @Test
    public void twoUsersExchangeMessages() throws Exception {
        // openChat takes the other user's id, so here ann opens her chat with bob.
        Activity chat = openChat(bob);
        send(chat, "Hi bob");
        // Whitespace-only text is not sent, so it appears neither in the server record nor in the
        // rows.
        send(chat, "   ");
        send(chat, "Ready?");
        assertEquals(List.of("ann: Hi bob", "ann: Ready?"), server.messagesOf(ann, bob));
        assertEquals(List.of("Hi bob", "Ready?"), rows(chat));
        // Finishing the chat lets the next openChat start again from the launcher.
        chat.finish();

        // Logging in as bob happens outside the UI, so the next dashboard opened reads bob's data.
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).login("bob@example.com", "secret1");
        assertEquals("1", unreadBadge());
        chat = openChat(ann);
        assertEquals(List.of("Hi bob", "Ready?"), rows(chat));
        send(chat, "Hi ann");
        send(chat, "Yes");
        assertEquals(List.of("ann: Hi bob", "ann: Ready?", "bob: Hi ann", "bob: Yes"), server.messagesOf(ann, bob));
        chat.finish();

        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).login("ann@example.com", "secret1");
        assertEquals("1", unreadBadge());
        // ann, logged in again, sees all four messages in the order they were sent.
        assertEquals(List.of("Hi bob", "Ready?", "Hi ann", "Yes"), rows(openChat(bob)));
    }

    /**
     * A message sent while the server is down shows as not sent and goes through with Retry once
     * it is back; one that arrives for the open chat is shown at its notice.
     */
    @Test
    public void failedMessageIsSentAgainAndAnArrivingOneIsShown() throws Exception {
        Activity chat = openChat(bob);
        // With the server down the send fails; its row shows the text followed by the not-sent
        // notice after a newline.
        server.stop();
        send(chat, "Still there?");
        String notSent = chat.getString(R.string.chat_message_not_sent);
        assertEquals(List.of("Still there?\n" + notSent), rows(chat));
        assertTrue(server.messagesOf(ann, bob).isEmpty());

        server.restart();
        ListView list = chat.findViewById(R.id.message_list);
        int last = list.getCount() - 1;
        // The long-click listener is called directly with the last position, as a long press on
        // the failed row would call it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(last), last, last);
        AppDriver.idle(0);
        // The first item of the options dialog resends the message.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppDriver.idle(300);
        assertEquals(List.of("ann: Still there?"), server.messagesOf(ann, bob));
        assertEquals(List.of("Still there?"), rows(chat));

        // The reply is stored on the server before the notice is dispatched.
        server.addMessage(bob, ann, "Yes, here");
        Bundle push = new Bundle();
        // The notice carries its type, the sender's id, the sender's name and the text under data.
        // keys, as a push bundle would.
        push.putString("data.TYPE", "NEW_MESSAGE");
        push.putString("data.U", String.valueOf(bob));
        push.putString("data.OPP", "bob");
        push.putString("data.M", "Yes, here");
        // The open chat is passed as the context that receives the notice.
        NotificationDispatcher.dispatch(chat, push);
        AppDriver.idle(300);
        assertEquals(List.of("Still there?", "Yes, here"), rows(chat));
    }

    // ------------------------------------------------------------------ helpers

    /** From the launcher to the dashboard, then the user's profile and its chat button. */
    private static Activity openChat(long userId) throws Exception {
        Activity d = ServerJobsTest.openDashboard();
        // The profile screen is started directly from an intent for that user id.
        Activity profile = AppDriver.start(ProfileActivity_.class, ProfileActivity.newIntentForUserId(d, userId, "test"));
        profile.findViewById(R.id.chatButton).performClick();
        // The intent the chat button sent is taken off the profile and started.
        Activity chat = AppDriver.next(profile);
        assertEquals(ChatActivity_.class, chat.getClass());
        // Extra looper time so the chat's message load posts before any rows are read.
        AppDriver.idle(300);
        return chat;
    }

    private static String unreadBadge() throws Exception {
        // Opens a new dashboard only to read its unread-messages badge.
        return ((TextView) ServerJobsTest.openDashboard().findViewById(R.id.unreadMessages)).getText().toString();
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_message)).setText(text);
        // idle(300) gives the send time to reach the server before the caller checks it.
        chat.findViewById(R.id.btn_right).performClick();
        AppDriver.idle(300);
    }

    /** The texts of the chat's message rows (day rows left out), oldest first. */
    private static List<String> rows(Activity chat) {
        ListView list = chat.findViewById(R.id.message_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Every item is a ChatMessage; DATE items are the day rows skipped here.
            com.drabenex.chat.data.ChatMessage m = (com.drabenex.chat.data.ChatMessage) list.getItemAtPosition(i);
            if (m.getType() != com.drabenex.chat.data.ChatMessageType.DATE) {
                // getView with no convert view builds a fresh row even for positions off screen,
                // and that row is itself the TextView.
                TextView row = (TextView) list.getAdapter().getView(i, null, list);
                out.add(row.getText().toString());
            }
        }
        // Fails the test when no message rows are found.
        assertFalse(out.isEmpty());
        return out;
    }
}
