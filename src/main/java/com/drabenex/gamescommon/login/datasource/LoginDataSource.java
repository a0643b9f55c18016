package com.drabenex.gamescommon.login.datasource;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drabenex.gamescommon.DrabenexGamesApplication;
import com.drabenex.gamescommon.datasource.errorhandler.CommonErrorHandler;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.login.datasource.errorhandler.LoginErrorHandler;
import com.drabenex.tools.api.datasource.APIDataSource;
import com.drabenex.tools.api.datasource.URLManager;
import com.drabenex.tools.api.errorhandler.APIErrorHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * Signs in and up against the API and keeps the session (through CredentialsManager). The API
 * answers a sign-in with the user and a "sessionid" cookie, which every later request sends.
 */
@EBean(scope = EBean.Scope.Singleton)
public class LoginDataSource extends APIDataSource implements LoginSession, LoginManager, RegistrationStore {

    private static final String TAG = "LoginDataSource";
    private static final String SESSION_COOKIE = "sessionid";

    @Bean
    protected CredentialsManager mCredentialsManager;

    @Bean
    protected URLManager mURLManager;

    private String mRootUrl;

    public static LoginDataSource getInstance(Context context) {
        return LoginDataSource_.getInstance_(context);
    }

    // ------------------------ SIGN IN / SIGN UP ------------------------ //

    /**
     * Signs in with e-mail and password and stores the user and session. Wrong credentials throw
     * LoginException; nothing is stored then.
     */
    public UserDTO login(String email, String password) {
        Map<String, String> body = new HashMap<String, String>();
        body.put("email", email);
        body.put("password", password);
        return postForSession("/login", body, email, password);
    }

    /**
     * Creates the account and signs it in.
     */
    public UserDTO createUser(String email, String username, String password) {
        Map<String, String> body = new HashMap<String, String>();
        body.put("email", email);
        body.put("username", username);
        body.put("password", password);
        return postForSession("/users", body, email, password);
    }

    /**
     * Asks the API to send a password reset to the e-mail.
     */
    public void recoverPassword(String email) {
        Map<String, String> body = new HashMap<String, String>();
        body.put("email", email);
        loginTemplate().exchange(getRootUrl() + "/password_recovery", HttpMethod.POST, jsonEntity(body), String.class);
    }

    private UserDTO postForSession(String path, Map<String, String> body, String email, String password) {
        ResponseEntity<UserDTO> response = loginTemplate().exchange(getRootUrl() + path, HttpMethod.POST, jsonEntity(body),
                UserDTO.class);
        UserDTO user = response.getBody();
        mCredentialsManager.saveUser(user, sessionCookie(response.getHeaders()), email, password);
        return user;
    }

    private RestTemplate loginTemplate() {
        RestTemplate template = getRestTemplate();
        template.setErrorHandler(new LoginErrorHandler());
        return template;
    }

    private static HttpEntity<Map<String, String>> jsonEntity(Map<String, String> body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<Map<String, String>>(body, headers);
    }

    /**
     * The "sessionid=..." pair of the Set-Cookie headers, as the Cookie header sends it back.
     */
    private static String sessionCookie(HttpHeaders headers) {
        List<String> cookies = headers.get("Set-Cookie");
        if (cookies != null) {
            for (String cookie : cookies) {
                String pair = cookie.split(";", 2)[0].trim();
                if (pair.startsWith(SESSION_COOKIE + "=")) {
                    return pair;
                }
            }
        }
        return null;
    }

    /**
     * Links the Facebook account to the signed-in user and stores the answer.
     */
    public UserDTO linkFacebook(final String facebookId, final String accessToken) {
        UserDTO user = doAuthenticatedRequest(new IAuthRequestRunnable<UserDTO>() {
            @Override
            public UserDTO run() {
                Map<String, String> body = new HashMap<String, String>();
                body.put("facebook_id", facebookId);
                body.put("access_token", accessToken);
                return getRestTemplate().exchange(getRootUrl() + "/users/" + getUserId() + "/facebook", HttpMethod.POST,
                        jsonEntity(body), UserDTO.class).getBody();
            }
        });
        mCredentialsManager.saveUser(user, getSessionToken(), getEmail(), mCredentialsManager.getPassword());
        return user;
    }

    // ------------------------ APIDataSource ------------------------ //

    /**
     * Signs in again with the stored e-mail and the password kept since this run's log-in; false
     * when either is missing.
     */
    @Override
    public boolean doRelogin() {
        String email = mCredentialsManager.getEmail();
        String password = mCredentialsManager.getPassword();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            return false;
        }
        login(email, password);
        return true;
    }

    @Override
    protected String getStoredCookie() {
        return mCredentialsManager.getCookie();
    }

    @Override
    protected APIErrorHandler getErrorHandler() {
        return new CommonErrorHandler();
    }

    @Override
    public void refreshBaseURL() {
        mRootUrl = mURLManager.getBaseURL();
    }

    private String getRootUrl() {
        if (mRootUrl == null) {
            refreshBaseURL();
        }
        return mRootUrl;
    }

    // ------------------------ SESSION ------------------------ //

    @Override
    public void initialize() {
        refreshBaseURL();
    }

    /**
     * Ends the session through the application, which clears all user data.
     */
    @Override
    public void logout(Activity activity) {
        Application application = activity.getApplication();
        if (application instanceof DrabenexGamesApplication) {
            ((DrabenexGamesApplication) application).logout();
        } else {
            clearSession();
        }
    }

    public void clearSession() {
        mCredentialsManager.clear();
    }

    @Override
    public boolean isLoggedIn() {
        return mCredentialsManager.isUserSignedIn();
    }

    /**
     * True once a sign-in has completed and its session is stored.
     */
    public boolean isLoginReady() {
        return mCredentialsManager.isUserSignedIn();
    }

    @Override
    public String getSessionToken() {
        return mCredentialsManager.getCookie();
    }

    @Override
    public long getUserId() {
        return mCredentialsManager.getUserId();
    }

    @Override
    public String getUsername() {
        return mCredentialsManager.getUsername();
    }

    @Override
    public String getEmail() {
        return mCredentialsManager.getEmail();
    }

    /**
     * The Facebook id when the account is linked to Facebook, else null.
     */
    public String getSocialId() {
        return mCredentialsManager.getFacebookId();
    }

    public String getFacebookId() {
        return mCredentialsManager.getFacebookId();
    }

    public String getFacebookName() {
        return mCredentialsManager.getFacebookName();
    }

    public String getFacebookToken() {
        return mCredentialsManager.getFacebookToken();
    }

    public boolean isFbShowName() {
        return mCredentialsManager.getFbShowName();
    }

    public boolean isFbShowPicture() {
        return mCredentialsManager.getFbShowPicture();
    }

    public String getPhotoUrl() {
        return mCredentialsManager.getPhotoUrl();
    }

    /**
     * Copies the stored user into the given one.
     */
    public void fillUser(UserDTO user) {
        user.setId(getUserId());
        user.setUsername(getUsername());
        user.setEmail(getEmail());
        user.setFacebook_id(getFacebookId());
        user.setFacebook_name(getFacebookName());
        user.setFb_show_name(isFbShowName());
        user.setFb_show_picture(isFbShowPicture());
        user.setPhotoUrl(getPhotoUrl());
    }

    // ------------------------ PUSH REGISTRATION ------------------------ //

    @Override
    public void setRegistrationId(String registrationId) {
        mCredentialsManager.setRegistrationId(registrationId);
        if (isLoggedIn()) {
            registerDevice(registrationId);
        }
    }

    /**
     * Sends the push registration id for the signed-in user. A failure is only logged: the next
     * start registers again.
     */
    @Override
    public void registerDevice(final String registrationId) {
        try {
            doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
                @Override
                public Void run() {
                    Map<String, String> body = new HashMap<String, String>();
                    body.put("registration_id", registrationId);
                    getRestTemplate().exchange(getRootUrl() + "/users/" + getUserId() + "/devices", HttpMethod.POST,
                            jsonEntity(body), String.class);
                    return null;
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "device registration failed", e);
        }
    }

    /**
     * Registers the stored push id in the background, when there is one.
     */
    @Override
    public void registerForNotifications() {
        final String registrationId = mCredentialsManager.getRegistrationId();
        if (isLoggedIn() && !TextUtils.isEmpty(registrationId)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    registerDevice(registrationId);
                }
            }).start();
        }
    }
}
