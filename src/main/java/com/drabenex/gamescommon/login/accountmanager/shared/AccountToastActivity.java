/*
 * Shows a long sign-in toast and closes at once; when started with extras, it first reports an
 * unsupported-operation error through the account manager response carried in those extras.
 */
package com.drabenex.gamescommon.login.accountmanager.shared;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.drabenex.R;

/** Toasts the message to user and returns error
 */
public class AccountToastActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, R.string.create_account_sign_in, Toast.LENGTH_LONG).show();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			final AccountAuthenticatorResponse response = (AccountAuthenticatorResponse) bundle.get(AccountManager.KEY_ACCOUNT_MANAGER_RESPONSE);
			response.onError(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "not allowed");
		}

		// Finishing inside onCreate means the activity never stays on screen, so only the toast is
		// left visible.
		finish();
	}
}
