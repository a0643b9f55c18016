/*
 * Hosts the whole login flow in one activity, swapping fragments in answer to each screen's
 * callbacks and starting from the choose screen. It finishes with RESULT_OK whenever a callback
 * reports a successful login, or when the credentials manager says a user is already signed in on
 * resume. The last email typed is kept for the support email intent. Subclasses supply the
 * analytics logger, Facebook manager, credentials manager and utilities.
 */
package com.drabenex.gamescommon.login.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drabenex.gamescommon.CommonUtils;
import com.drabenex.gamescommon.R;
import com.drabenex.gamescommon.analyticsevent.CustomerSupportEvent;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.navigation.BaseFragmentActivity;
import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.tools.widget.dialog.AcceptCancelDialogFragment;

public abstract class BaseLoginActivity extends BaseFragmentActivity implements EmailFragment.Callbacks,
        PasswordFragment.Callbacks, CreateFragment.Callbacks, BaseChooseFragment.Callbacks, LinkFragment.Callbacks,
        DebugFragment.Callbacks {

    /**
     * This field is static, so it is shared by all instances and outlives a recreated activity. It
     * stays null until onSetInputEmail runs, and its value is then passed to the support email
     * intent.
     */
    private static String sInputEmail;

    @Override
    protected Fragment getInitialContent() {
        return ChooseFragment.getNewFragment();
    }

    @Override
    public void onLoginWithMail() {
        Fragment fragment = EmailFragment.getNewFragment();
        replaceContent(fragment);
    }

    @Override
    public void onAskLink() {
        Fragment fragment = LinkFragment.getNewFragment();
        replaceContent(fragment);
    }

    @Override
    public void onAskSupport() {
        try {
            // If no app handles the support intent, startActivity throws before the analytics
            // event is built. The exception is swallowed, so nothing happens and no event is
            // tagged.
            startActivity(getLoginUtils().getSupportEmailIntent(null, sInputEmail));
            CustomerSupportEvent event = new CustomerSupportEvent();
            event.setFrom("login");
            getAnalyticsLogger().tagEvent(event);
        } catch (ActivityNotFoundException e) {
        }

    }

    @Override
    public void onDebug() {
        Fragment fragment = DebugFragment.getNewFragment();
        replaceContent(fragment);
    }

    @Override
    public void onUnknowkUser(String email) {
        Fragment fragment = CreateFragment.getNewFragment(email);
        replaceContent(fragment);
    }

    @Override
    public void onSetInputEmail(String email) {
        sInputEmail = email;
    }
    
    @Override
    public void onAskPassword(String email) {
        Fragment fragment = PasswordFragment.getNewFragment(email);
        replaceContent(fragment);
    }

    @Override
    public void onAskResetPassword(String email) {
        Fragment fragment = ResetFragment.getNewFragment(email);
        replaceContent(fragment);
    }

    @Override
    public void onSuccessfulLogin() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAnalyticsLogger().onResume(this);
        // The sign-in state is checked on every resume, so coming back here after a user has
        // signed in closes the activity at once.
        if (getCredentialsManager().isUserSignedIn()) {
            onSuccessfulLogin();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getAnalyticsLogger().onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the Facebook manager, whatever its request code.
        getFacebookManager().onActivityResult(this, requestCode, resultCode, data);
    }

    public AcceptCancelDialogFragment getCreateUserDialog(Bundle emailInfoBundle) {
        return AcceptCancelDialogFragment.newFragment(getString(R.string.dialog_create_account), getString(R.string.ok),
                getString(R.string.cancel), emailInfoBundle);
    }

    protected abstract AnalyticsLogger getAnalyticsLogger();

    protected abstract FacebookManager getFacebookManager();

    protected abstract CredentialsManager getCredentialsManager();

    protected abstract CommonUtils getLoginUtils();
}
