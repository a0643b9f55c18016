/*
 * Login screen that builds its own launch intent and a new-account confirmation dialog from string
 * resources.
 */
package com.drabenex.wordcrack;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drabenex.R;
import com.drabenex.gamescommon.login.ui.LoginActivity;
import com.drabenex.tools.widget.dialog.ConfirmDialogFragment;

public class WordCrackLoginActivity extends LoginActivity {

    public static Intent createIntent(Context context){
        // The intent targets the WordCrackLoginActivity_ subclass, not this class.
        return new Intent(context, WordCrackLoginActivity_.class);
    }


    @Override
    public ConfirmDialogFragment createNewAccountDialog(Bundle bundleDialog) {
        // The arguments are title, message, confirm label and cancel label, followed by the
        // caller's bundle.
        return ConfirmDialogFragment.newInstance(
                getString(R.string.create_new_account),
                getString(R.string.dialog_new_account), getString(R.string.create),
                getString(R.string.cancel), bundleDialog);
    }
}
