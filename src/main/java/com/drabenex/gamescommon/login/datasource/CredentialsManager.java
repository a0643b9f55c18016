/*
 * Persists the signed-in user's profile fields and session cookie in a private SharedPreferences
 * file and exposes them through getters, while the password lives only in a field. The preferences
 * handle is set only in afterInject, which the generated CredentialsManager_ calls after assigning
 * the context, so no getter or setter works before that. saveUser writes the whole profile in one
 * commit, and clear wipes the file but keeps the push registration id.
 */
package com.drabenex.gamescommon.login.datasource;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.tools.nationality.Nationality;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * The signed-in user and the session, kept in the "credentials" preferences file. A user is
 * signed in while a user id and a session cookie are stored.
 */
@EBean(scope = EBean.Scope.Singleton)
public class CredentialsManager {

    /**
     * Keys of the preferences file; renaming one makes the getters miss values already stored
     * under the old key.
     */
    private static final String PREFS_NAME = "credentials";
    private static final String USER_ID = "user_id";
    private static final String USERNAME = "username";
    private static final String EMAIL = "email";
    private static final String COOKIE = "cookie";
    private static final String FACEBOOK_ID = "facebook_id";
    private static final String FACEBOOK_NAME = "facebook_name";
    private static final String FACEBOOK_TOKEN = "facebook_token";
    private static final String FB_SHOW_NAME = "fb_show_name";
    private static final String FB_SHOW_PICTURE = "fb_show_picture";
    private static final String PHOTO_URL = "photo_url";
    private static final String REGISTRATION_ID = "registration_id";
    private static final String NATIONALITY = "nationality";

    @RootContext
    protected Context mContext;

    private SharedPreferences mPreferences;

    /**
     * Kept in memory only, for a re-login within this run; it is never written to the file.
     */
    private String mPassword;

    @AfterInject
    public void afterInject() {
        // MODE_PRIVATE keeps the file to this app; every method below needs mPreferences, so none
        // may run before this callback.
        mPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the user the API answered and its session; the e-mail and password are kept for a
     * re-login when the session expires, the password in memory only.
     */
    public void saveUser(UserDTO user, String cookie, String email, String password) {
        mPassword = password;
        mPreferences.edit()
                .putLong(USER_ID, user.getId() == null ? 0L : user.getId())
                .putString(USERNAME, user.getUsername())
                .putString(EMAIL, TextUtils.isEmpty(user.getEmail()) ? email : user.getEmail())
                .putString(COOKIE, cookie)
                .putString(FACEBOOK_ID, user.getFacebook_id())
                .putString(FACEBOOK_NAME, user.getFacebook_name())
                .putBoolean(FB_SHOW_NAME, user.getFb_show_name())
                .putBoolean(FB_SHOW_PICTURE, user.getFb_show_picture())
                .putString(PHOTO_URL, user.getPhotoUrl())
                .putString(NATIONALITY, user.getNationality() == null ? null : user.getNationality().getCode())
                .commit();
    }

    /**
     * Forgets the user and the session. The push registration id belongs to the device and stays.
     */
    public void clear() {
        // Read before the wipe, because clear() removes every key, this one included.
        String registrationId = getRegistrationId();
        mPassword = null;
        // An editor applies clear before any put in the same commit, whatever the call order, so
        // the re-put registration id survives.
        mPreferences.edit().clear().putString(REGISTRATION_ID, registrationId).commit();
    }

    public boolean isUserSignedIn() {
        // Both parts must hold: a stored id with a null or empty cookie, for example after
        // setCookie(null), counts as signed out.
        return getUserId() != 0L && !TextUtils.isEmpty(getCookie());
    }

    public long getUserId() {
        // 0 is the default for a missing id and doubles as the signed-out marker.
        return mPreferences.getLong(USER_ID, 0L);
    }

    public String getUsername() {
        return mPreferences.getString(USERNAME, null);
    }

    public String getEmail() {
        return mPreferences.getString(EMAIL, null);
    }

    public String getPassword() {
        return mPassword;
    }

    public String getCookie() {
        return mPreferences.getString(COOKIE, null);
    }

    public void setCookie(String cookie) {
        // Replaces only the cookie and leaves the user id, so the signed-in state follows the new
        // value.
        mPreferences.edit().putString(COOKIE, cookie).commit();
    }

    public String getFacebookId() {
        return mPreferences.getString(FACEBOOK_ID, null);
    }

    public String getFacebookName() {
        return mPreferences.getString(FACEBOOK_NAME, null);
    }

    public String getFacebookToken() {
        return mPreferences.getString(FACEBOOK_TOKEN, null);
    }

    public boolean getFbShowName() {
        return mPreferences.getBoolean(FB_SHOW_NAME, false);
    }

    public boolean getFbShowPicture() {
        return mPreferences.getBoolean(FB_SHOW_PICTURE, false);
    }

    public String getPhotoUrl() {
        return mPreferences.getString(PHOTO_URL, null);
    }

    public Nationality getNationality() {
        String code = mPreferences.getString(NATIONALITY, null);
        // Each call wraps the stored code in a new Nationality; with no stored code the result is
        // null.
        return code == null ? null : new Nationality(code);
    }

    public String getRegistrationId() {
        return mPreferences.getString(REGISTRATION_ID, null);
    }

    public void setRegistrationId(String registrationId) {
        mPreferences.edit().putString(REGISTRATION_ID, registrationId).commit();
    }
}
