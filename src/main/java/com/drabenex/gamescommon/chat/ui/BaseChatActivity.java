/*
 * Hosts a ChatFragment for one game. It reads the game id and opponent name from the launching
 * intent and keeps a reference to the attached fragment. Chat events are logged through a
 * Localytics manager that the subclass supplies, and on back press the activity returns whether
 * chat alerts were reset.
 */
package com.drabenex.gamescommon.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drabenex.tools.logging.localytics.LocalyticsManager;
import com.drabenex.tools.navigation.BaseFragmentActivity;

public abstract class BaseChatActivity extends BaseFragmentActivity implements ChatFragment.Callbacks {

	public static String GAME_ID = "gameId";
	public static String OPPONENT_NAME = "opponentName";
	public static String ALERTS_RESETED = "alertsReseted";
	private long gameId;
	private ChatFragment fragment;

	@Override
	protected Fragment getInitialContent() {
		// The intent must carry extras; a missing game id becomes -1.
		Bundle info = getIntent().getExtras();
		gameId = info.getLong(GAME_ID, -1);
		String opponentName = info.getString(OPPONENT_NAME);
		return ChatFragment.getNewFragment(gameId, opponentName);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		if (fragment instanceof ChatFragment) {
			this.fragment = (ChatFragment) fragment;
		}
		super.onAttachFragment(fragment);
	}
	
	protected long getGameId() {
		return gameId;
	}
	
	protected void updateMessages() {
		if (fragment != null) {
			fragment.loadChatMessages();
		}
	}

    /**
     * Closing on pause and opening on resume keeps the analytics open and close calls paired
     * across the activity's visible lifetime.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getLocalyticsManager().close();
    }

	@Override
	protected void onResume() {
		super.onResume();
        getLocalyticsManager().open();
	}
	
	@Override
	public void onMessageSent() {
		getLocalyticsManager().tagEvent("Chat message sent.");
	}

    @Override
    public void onSendMessageError() {
        //empty
    }

    @Override
    public void onRetryDialogCancel() {
        //empty
    }

    /**
     * The result is set only when a fragment is attached; otherwise no result is set here.
     */
    @Override
	public void onBackPressed() {
		if (fragment != null) {
			Intent intent = new Intent();
			intent.putExtra(ALERTS_RESETED, fragment.getMessageAlertsReseted());
			setResult(Activity.RESULT_OK, intent);
		}
		super.onBackPressed();
	}

    protected abstract LocalyticsManager getLocalyticsManager();
}
