/*
 * Hosts the login screens and swaps fragments when the option, register, recovery and email or
 * password fragments call back. It closes with RESULT_OK once login succeeds. Success comes either
 * from onLoginSuccess or from the data source's ready check on each resume. If the data source
 * holds a social id, closing waits for the social manager's connect and login flow to end. The
 * start and stop callbacks bracket the analytics tracking and the session-tracker registration.
 */
package com.drabenex.gamescommon.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.drabenex.R;
import com.drabenex.analytics.AnalyticsTracker;
import com.drabenex.gamescommon.GamesCommonSettings;
import com.drabenex.gamescommon.analytics.AnalyticsEvents;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.social.SocialManager;
import com.drabenex.gamescommon.webview.WebUrlProvider;
import com.drabenex.gamescommon.webview.WebViewActivity;
import com.drabenex.tools.lifecycle.LifecycleTracker;
import com.drabenex.tools.navigation.BaseFragmentActivity;
import com.drabenex.tools.social.session.CoverLoader;
import com.drabenex.tools.widget.dialog.ConfirmDialog;

public class LoginActivity extends BaseFragmentActivity implements LoginOptionsFragment.LoginFragmentListener, RegisterFragment.RegisterFragmentListener, LoginSuccessListener,
		RecoverPasswordFragment.RecoverPasswordFragmentListener {

	private static String pendingUsername;

	protected CoverLoader socialSession;

	protected SocialManager socialManager;

    protected LoginDataSource userDataSource;

    protected WebUrlProvider webUrlProvider;

    protected LifecycleTracker sessionTracker;

    protected  GamesCommonSettings gamesCommonSettings ;

	private boolean socialFlowStarted;

	/**
	 * The intent targets LoginActivity_, not this class itself.
	 */
	public static Intent newIntent(Context context) {
		return new Intent(context, LoginActivity_.class);
	}

	@Override
	protected Fragment createFragment() {
		return LoginFragment.create();
	}

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // This makes the up arrow, which configureActionBar enables, behave exactly like the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
	public void showRegisterFragment() {
		showFragment(RegisterFragment.create());
	}

	@Override
	public void showRecoverPasswordFragment() {
		showFragment(RecoverPasswordFragment.create());
	}

	@Override
	public void openSupport() {
		startActivity(WebViewActivity.newBuilder(getApplicationContext(), webUrlProvider.getUrl(getApplicationContext()).toString())
                .withTitle(getString(R.string.support)).build());
	}

	@Override
	public void setPendingUsername(String username) {
		pendingUsername = username;
	}

	@Override
	public void showEmailLoginFragment(String email) {
		showFragment(EmailLoginFragment.create(email));
	}

	@Override
	public void showPasswordFragment(String username) {
		showFragment(PasswordFragment.create(username));
	}

	@Override
	public void onLoginSuccess() {

        AnalyticsTracker.track(this, AnalyticsEvents.LOGIN);

		// The result is set before either branch, so it is already in place whether the activity
		// finishes now or later in a social callback.
		setResult(RESULT_OK);

		// A null or empty social id finishes at once; any other value goes through the social
		// connect flow.
		if (!TextUtils.isEmpty(userDataSource.getSocialId())) {
			connectSocialAndFinish();
		} else {
			finish();
		}
	}

	private void connectSocialAndFinish() {
		// Every resume calls onLoginSuccess again while login is ready, and this flag keeps a
		// second connect flow from starting. It is never reset, so only one flow runs per activity
		// instance.
		if(!socialFlowStarted) {
			socialFlowStarted = true;
			socialManager.connect(this, new SocialManager.SocialManagerCallback() {

				@Override
				public void onConnected() {
					// A completed connection alone does not finish the activity; it finishes only
					// when the social login reports onLoggedIn.
					socialManager.login(LoginActivity.this, "login", new SocialManager.LoginCallback() {

						@Override
						public void onLoggedIn() {
							LoginActivity.this.finish();
						}
					});
				}

				@Override
				public void onConnectionFailed() {
					// Failure and cancellation still finish and keep the RESULT_OK set earlier, so
					// the login counts as successful without the social link.
					LoginActivity.this.finish();
				}

				@Override
				public void onCancelled() {
					LoginActivity.this.finish();
				}
			});
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		sessionTracker.register(this);

        AnalyticsTracker.start(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The success path runs on any resume, the first one included, whenever the data source
		// reports that login is ready.
		if (userDataSource.isLoginReady()) {
			onLoginSuccess();
		}

		AnalyticsTracker.resume(this);
	}

	@Override
	protected void onPause() {
        AnalyticsTracker.pause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
        AnalyticsTracker.stop(this);
		super.onStop();
		sessionTracker.unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result is passed to the social session after the superclass handles it, whatever
		// the request code.
		socialSession.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The dialog is built but not shown here; params go to ConfirmDialog.newInstance together with
	 * the title, message and button labels taken from resources.
	 */
	public ConfirmDialog createNewAccountDialog(Bundle params) {
		 ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.create_new_account),
				getString(R.string.dialog_new_account), getString(R.string.create), getString(R.string.cancel), params);
		 return confirmDialog;
	}
}
