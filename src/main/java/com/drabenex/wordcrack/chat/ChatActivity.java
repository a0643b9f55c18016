package com.drabenex.wordcrack.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.drabenex.chat.ui.BaseLegacyChatActivity;
import com.drabenex.chat.ui.ChatFragment_;
import com.drabenex.gamescommon.analytics.ChatEntry;
import com.drabenex.gamescommon.analytics.ProfileEntry;
import com.drabenex.gamescommon.analyticsevent.ChatEvent;
import com.drabenex.gamescommon.datasource.NotificationRepository;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.notification.model.NotificationInfo;
import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsEvent;
import com.drabenex.wordcrack.game.MiniNewGameDialog;
import com.drabenex.wordcrack.menu.PowerUpsActivity;
import com.drabenex.wordcrack.menu.ProfileActivity;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.notification.NotificationTypeFactory;
import com.drabenex.wordcrack.notification.type.BaseGameNotificationType;
import com.drabenex.wordcrack.notification.type.NewMessageNotification;
import com.drabenex.wordcrack.service.GameService;

/**
 * Chat screen whose chat partner and options come from static fields of the base activity, not
 * from intent extras; onDestroy resets those fields.
 */
public class ChatActivity extends BaseLegacyChatActivity implements MiniNewGameDialog.Listener {

    GameService gameRepository;
    protected NotificationRepository notificationDataSource;
    LoginDataSource loginDataSource;
    AnalyticsEvent tracker;

    // The chat parameters are handed over through static fields of the base activity
    public static Intent createIntentWithId(final Context context, final long userId, final String userName,
            final boolean echoChat, ChatEntry.Source source) {
        Intent intent = new Intent(context, ChatActivity_.class);
        // The statics are set as soon as the intent is built, so building a second intent before
        // the first activity starts overwrites the first call's values.
        BaseLegacyChatActivity.user = null;
        BaseLegacyChatActivity.userId = userId;
        BaseLegacyChatActivity.newChat = echoChat;
        BaseLegacyChatActivity.userName = userName;
        BaseLegacyChatActivity.source = source;
        return intent;
    }

    /**
     * Older callers' form. Their ChatEvent origin has no ChatEntry.Source counterpart, so the chat
     * opens with no source, as from a notification.
     */
    public static Intent getIntent(final Context context, final long userId, final String userName,
            final boolean echoChat, ChatEvent.ChatEventFrom from) {
        return createIntentWithId(context, userId, userName, echoChat, null);
    }

    public static Intent createIntentWithUser(final Context context, final UserDTO user, final boolean echoChat,
            ChatEntry.Source source) {
        Intent intent = new Intent(context, ChatActivity_.class);
        // Only this factory sets user. createIntentWithId clears it, so a user from an earlier
        // chat does not carry over to a chat opened by id.
        BaseLegacyChatActivity.user = user;
        // user must be non-null, since getId and getName are called on it.
        BaseLegacyChatActivity.userId = user.getId();
        BaseLegacyChatActivity.userName = user.getName();
        BaseLegacyChatActivity.newChat = echoChat;
        BaseLegacyChatActivity.source = source;
        return intent;
    }

    @Override
    protected void onResume() {
        // The notifications from the current userId are cleared before the base class resumes.
        cleanChatNotifications();
        super.onResume();
    }

    private void cleanChatNotifications() {
        notificationDataSource.clearNotificationsFrom(WordCrackConstants.NOTIFICATION_CHAT_ID, userId);
    }

    @Override
    public boolean handleNotification(Bundle extras) {
        NotificationInfo notificationInfo = NotificationTypeFactory.create(this, extras);

        boolean consume = false;
        if (notificationInfo != null) {
            if (notificationInfo instanceof BaseGameNotificationType) {
                BaseGameNotificationType gameNotification = (BaseGameNotificationType) notificationInfo;
                // Only a game notification from this chat's partner (its user id equals userId) is
                // consumed; it closes the chat with result 1. Any other game notification returns
                // false and is left to the caller.
                if (gameNotification.getUserId() == userId) {
                    consume = true;
                    finishWithResult(1, false);
                }
            } else if (notificationInfo instanceof NewMessageNotification
                    && ((NewMessageNotification) notificationInfo).getUserId() == userId) {
                // A message from this chat's partner is fetched into the open chat instead of
                // being shown in the status bar.
                consume = true;
                fetchMessages();
            }
        }
        return consume;
    }

    @Override
    public void openPowerUps(final Game game) {
        Intent intent = PowerUpsActivity.newIntent(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game", game);
        intent.putExtras(bundle);
        startActivity(intent);
        // The chat finishes once power-ups starts, so going back from power-ups does not return
        // here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The statics are reset after super.onDestroy, so the next factory call starts from
        // cleared values. source is not reset here.
        user = null;
        userId = -1L;
        userName = null;
        newChat = false;

        blockedSend = false;
        waitingResponse = false;
    }

    @Override
    public void dismissMiniNewGame() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_mini_new_game");
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            // Runs the removal at once, so a later findFragmentByTag for this tag no longer finds
            // the fragment.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    public void openProfile() {
        // user is null when the chat was opened by id only, so the profile is opened by id
        // instead.
        if (user == null) {
            startActivity(ProfileActivity.newIntentForUserId(ChatActivity.this, userId, ProfileEntry.Screen.CHAT.toString()));
        } else {
            startActivity(ProfileActivity.newIntentForUser(ChatActivity.this, user, ProfileEntry.Screen.CHAT.toString()));
        }
    }

    @Override
    protected Fragment createFragment() {
        return new ChatFragment_();
    }
}
