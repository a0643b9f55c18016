/*
 * Exception for API client errors that maps the error code reported by its base class to an
 * Android string resource. A static table is filled once when the class loads and pairs each
 * ERROR_ constant with a message id. getErrorMessage looks the current code up in that table,
 * while getDefaultErrorMessage returns 0 for every code.
 */
package com.drabenex.wordcrack.datasource.errorhandler;

import android.util.SparseIntArray;

import com.drabenex.R;
import com.drabenex.tools.api.exception.BaseAPIException;

import org.springframework.web.client.HttpClientErrorException;

public class AngryMixException extends BaseAPIException {

	private static final long serialVersionUID = 1L;

	/**
	 * Code-to-string-resource table shared by all instances; filled only in the static block below
	 * and only read afterwards.
	 */
	private static final SparseIntArray defaultMessages = new SparseIntArray();

    public static final int ERROR_STATUS_TEXT = 215;
    public static final int ERROR_EMAIL_REGISTERED = 200;
    public static final int ERROR_LANGUAGE = 300;
    public static final int ERROR_DIALOG_GAME_DELETED = 305;
    public static final int ERROR_YOUR_FRIEND_ACCOUNT = 304;
    public static final int ERROR_YOUR_FRIEND_ACCOUNT_BIS = 411;
    public static final int ERROR_NOT_YOUR_TURN = 401;
    public static final int ERROR_NOT_IN_USER_FAVOURITE_LIST = 400;
    public static final int ERROR_LOGIN_FAILED = 600;
    public static final int ERROR_DIALOG_GAME_ENDED = 404;
    public static final int ERROR_PLAYER_REJECTING_INVITE = 405;
    public static final int ERROR_FACEBOOK_LINKED = 601;
    public static final int ERROR_TOO_MANY_GAMES_PENDING = 407;
    public static final int ERROR_TOO_MANY_ACTIVE_GAMES = 408;

    static {
        defaultMessages.put(ERROR_EMAIL_REGISTERED, R.string.email_already_registered);
        defaultMessages.put(ERROR_STATUS_TEXT, R.string.error_status_text);
        defaultMessages.put(ERROR_LANGUAGE, R.string.error_language);
        defaultMessages.put(ERROR_YOUR_FRIEND_ACCOUNT, R.string.your_friend_account);
        // Both 304 and 411 resolve to the same string resource.
        defaultMessages.put(ERROR_YOUR_FRIEND_ACCOUNT_BIS, R.string.your_friend_account);
        defaultMessages.put(ERROR_NOT_YOUR_TURN, R.string.error_not_your_turn);
        defaultMessages.put(ERROR_NOT_IN_USER_FAVOURITE_LIST, R.string.user_only_games_friends);
        defaultMessages.put(ERROR_LOGIN_FAILED, R.string.login_failed);
        defaultMessages.put(ERROR_FACEBOOK_LINKED, R.string.facebook_already_linked);
        defaultMessages.put(ERROR_DIALOG_GAME_ENDED, R.string.dialog_game_ended);
        defaultMessages.put(ERROR_DIALOG_GAME_DELETED, R.string.dialog_game_deleted);
        defaultMessages.put(ERROR_PLAYER_REJECTING_INVITE, R.string.player_rejecting_invite);
        defaultMessages.put(ERROR_TOO_MANY_GAMES_PENDING, R.string.too_many_games_pending);
        defaultMessages.put(ERROR_TOO_MANY_ACTIVE_GAMES, R.string.too_many_active_games);
    }

    public AngryMixException(HttpClientErrorException cause) {
        super(cause);
    }

    @Override
    public int getDefaultErrorMessage() {
        // Returns 0 for every code, the same value getErrorMessage yields for a code missing from
        // the table.
        return 0;
    }

    @Override
    public int getErrorMessage() {
        // SparseIntArray.get returns 0 for a key that was never put, so a code outside the table,
        // for example 500, yields 0 instead of a resource id, while 401 yields
        // R.string.error_not_your_turn.
        return defaultMessages.get(this.getCode());
    }

}
