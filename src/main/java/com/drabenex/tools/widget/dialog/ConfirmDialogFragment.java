package com.drabenex.tools.widget.dialog;

import android.os.Bundle;

/**
 * The fragment-named form of ConfirmDialog, with the same texts, buttons and Listener.
 */
public class ConfirmDialogFragment extends ConfirmDialog {

    public static ConfirmDialogFragment newInstance(String title, String message, String confirm, String cancel, Bundle args) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setArguments(getBundle(title, message, confirm, cancel, args));
        return dialog;
    }
}
