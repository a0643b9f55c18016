package com.drabenex.tools.social.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drabenex.R;
import com.facebook.Request;

import org.json.JSONException;

/**
 * The app's Facebook account link. This build has no Facebook SDK, so there is never a session:
 * the user is not signed in, has no id, token or friends, and sign-in, invites and requests answer
 * "not signed in" through the listener's onError.
 */
public class FacebookManager {

    protected Context mContext;

    public interface IFacebookListener {
        void onComplete();

        void onError(String explanation);

        void onCancel();
    }

    /** Implemented by the Application. */
    public interface IApplicationFBManager {
        String getLikeLink();
    }

    /** A Facebook friend of the signed-in user. */
    public static class FacebookUser {
        private String mUid;
        private String mName;
        private boolean mAppUser;

        public String getUid() {
            return mUid;
        }

        public String getName() {
            return mName;
        }

        public boolean isAppUser() {
            return mAppUser;
        }
    }

    protected void afterInject() {
    }

    /** Called by older injecting screens once their views exist; nothing to do here. */
    public void afterSetContentView_() {
    }

    private String notSignedIn() {
        return mContext.getString(R.string.facebook_not_logged_in);
    }

    public boolean isSignedIn() {
        return false;
    }

    public boolean isSessionActive() {
        return false;
    }

    public boolean hasPublishPermission() {
        return false;
    }

    public String getID() {
        return null;
    }

    public String getAccessToken() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public FacebookUser[] getAllFriends() throws JSONException {
        return new FacebookUser[0];
    }

    public void login(Activity activity, boolean publish, IFacebookListener listener) {
        listener.onError(notSignedIn());
    }

    public void invite(Activity activity, String message, IFacebookListener listener) {
        listener.onError(notSignedIn());
    }

    public void inviteFriend(Activity activity, String message, String facebookIds, IFacebookListener listener) {
        listener.onError(notSignedIn());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void executeAsyncFacebookRequest(Request facebookRequest) {
    }

    public void deleteFbRequest(Uri launchData) {
    }

    /** Forgets the session data; there is none to keep. */
    public void clean() {
    }

    public void logout() {
        clean();
    }
}
