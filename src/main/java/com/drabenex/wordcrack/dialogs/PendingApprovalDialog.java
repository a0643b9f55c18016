package com.drabenex.wordcrack.dialogs;

import android.app.AlertDialog;
import android.os.Bundle;

import com.drabenex.R;
import com.drabenex.tools.widget.dialog.ChoiceDialog;

/**
 * Asks about a game waiting for the user's approval. Accept calls the host's
 * ConfirmDialog.Listener.onConfirm, "later" its ChoiceDialog.Listener.onChoice; both get the bundle
 * passed to newInstance (request code and game id).
 */
public class PendingApprovalDialog extends ChoiceDialog {

    public static PendingApprovalDialog newInstance(Bundle args) {
        PendingApprovalDialog dialog = new PendingApprovalDialog();
        dialog.setArguments(getBundle(null, null, null, null, args));
        return dialog;
    }

    @Override
    protected AlertDialog.Builder createBuilder() {
        // The texts need a context, so they are filled in here rather than in newInstance.
        Bundle args = getArguments();
        args.putString(TITLE, getString(R.string.pending_approval));
        args.putString(MESSAGE, getString(R.string.wait_accept_game));
        args.putString(CONFIRM, getString(R.string.accept));
        args.putString(CHOICE, getString(R.string.later));
        return super.createBuilder();
    }
}
