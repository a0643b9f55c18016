package com.drabenex.gamescommon.social;

import android.app.Activity;
import android.content.Context;

import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.tools.social.facebook.FacebookManager_;

/**
 * The user's social network session (Facebook): connect signs in to it when needed,
 * checkSession only tells whether it is open.
 */
public class SocialManager {

    /**
     * Screens of different ages listen under different names; each name that is not overridden
     * passes the answer on to the newest one.
     */
    public interface SocialManagerCallback {

        default void onConnected() {
        }

        default void onConnectionFailed() {
        }

        default void onCancelled() {
        }

        default void onSuccess() {
            onConnected();
        }

        default void onFailure() {
            onConnectionFailed();
        }

        default void onError() {
            onConnectionFailed();
        }

        default void onCancel() {
            onCancelled();
        }
    }

    public interface LoginCallback {

        void onLoggedIn();
    }

    private final FacebookManager mFacebookManager;

    public SocialManager(Context context) {
        mFacebookManager = FacebookManager_.getInstance_(context);
    }

    public void connect(Activity activity, final SocialManagerCallback callback) {
        if (mFacebookManager.isSessionActive()) {
            callback.onSuccess();
            return;
        }
        mFacebookManager.login(activity, false, new FacebookManager.IFacebookListener() {
            @Override
            public void onComplete() {
                callback.onSuccess();
            }

            @Override
            public void onError(String error) {
                callback.onFailure();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    public void checkSession(Activity activity, SocialManagerCallback callback) {
        if (mFacebookManager.isSessionActive()) {
            callback.onSuccess();
        } else {
            callback.onError();
        }
    }

    /**
     * Ties the open social session to the signed-in game user; "from" names the screen asking.
     */
    public void login(Activity activity, String from, LoginCallback callback) {
        if (mFacebookManager.isSessionActive()) {
            callback.onLoggedIn();
        }
    }
}
