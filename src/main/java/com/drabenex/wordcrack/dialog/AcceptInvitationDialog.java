package com.drabenex.wordcrack.dialog;

import android.app.AlertDialog;
import android.os.Bundle;

import com.drabenex.R;
import com.drabenex.tools.widget.dialog.AcceptCancelDialogFragment;

/**
 * Asks whether to accept a game invitation. Accept calls onAccept and reject calls onCancel on the
 * target fragment, each with the bundle passed to newFragment (request code and game id).
 */
public class AcceptInvitationDialog extends AcceptCancelDialogFragment {

    public static AcceptInvitationDialog newFragment(Bundle arguments) {
        AcceptInvitationDialog dialog = new AcceptInvitationDialog();
        dialog.setArguments(getBundle(null, null, null, null, arguments));
        return dialog;
    }

    @Override
    protected AlertDialog.Builder createBuilder() {
        // The texts need a context, so they are filled in here rather than in newFragment.
        Bundle args = getArguments();
        args.putString(TITLE, getString(R.string.pending_approval));
        args.putString(MESSAGE, getString(R.string.wait_accept_game));
        args.putString(ACCEPT, getString(R.string.accept));
        args.putString(CANCEL, getString(R.string.reject));
        return super.createBuilder();
    }
}
