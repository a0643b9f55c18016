/*
 * Shows an indeterminate ProgressDialog with the message stored in its arguments by newFragment;
 * the static dismiss can close one whose add transaction has not run yet.
 */
package com.drabenex.tools.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Spinner dialog with a message, shown while work runs.
 */
public class LoadingDialogFragment extends BaseDialogFragment {

    private static final String MESSAGE = "message";

    public static LoadingDialogFragment newFragment(String message) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Closes a loading dialog shown with show(), also when its adding is still pending. */
    public static void dismiss(FragmentActivity activity, LoadingDialogFragment dialog) {
        // With no dialog or no activity there is nothing to close.
        if (dialog == null || activity == null) {
            return;
        }
        if (!dialog.isAdded()) {
            try {
                // The show() commit may still be queued; running the pending transactions adds the
                // dialog so it can be dismissed. If the manager throws IllegalStateException, the
                // dialog is left as it is.
                activity.getSupportFragmentManager().executePendingTransactions();
            } catch (IllegalStateException e) {
                return;
            }
        }
        if (dialog.isAdded()) {
            // Allowing state loss lets this run after the activity has saved its state, where
            // plain dismiss would throw.
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getArguments().getString(MESSAGE));
        return dialog;
    }
}
