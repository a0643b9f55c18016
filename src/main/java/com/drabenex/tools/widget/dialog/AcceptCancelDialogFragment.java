/*
 * Adds a cancel label to the accept dialog's argument bundle and a negative button in
 * createBuilder. Each newFragment overload fills a missing title or extra bundle with null and
 * ends in the five-argument form. That form builds the arguments through getBundle, which reuses
 * the parent's keys and adds CANCEL.
 */
package com.drabenex.tools.widget.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Message dialog with accept and cancel buttons. Accept calls onAccept of an
 * IDialogOnAcceptListener; cancel calls onCancel of an IDialogOnAcceptCancelListener; both get the
 * extra bundle given at creation.
 */
public class AcceptCancelDialogFragment extends AcceptDialogFragment {

    /**
     * Argument key of the cancel button label.
     */
    protected static final String CANCEL = "cancel";

    /**
     * Extends the accept listener, so one object handles both buttons; an object that implements
     * only IDialogOnAcceptListener gets accept clicks but not cancel clicks.
     */
    public interface IDialogOnAcceptCancelListener extends IDialogOnAcceptListener {
        void onCancel(Bundle optInfoBundle);
    }

    public static AcceptCancelDialogFragment newFragment(String message, String accept, String cancel) {
        return newFragment(null, message, accept, cancel, null);
    }

    public static AcceptCancelDialogFragment newFragment(String message, String accept, String cancel, Bundle optInfoBundle) {
        return newFragment(null, message, accept, cancel, optInfoBundle);
    }

    public static AcceptCancelDialogFragment newFragment(String title, String message, String accept, String cancel) {
        return newFragment(title, message, accept, cancel, null);
    }

    public static AcceptCancelDialogFragment newFragment(String title, String message, String accept, String cancel, Bundle optInfoBundle) {
        AcceptCancelDialogFragment fragment = new AcceptCancelDialogFragment();
        fragment.setArguments(getBundle(title, message, accept, cancel, optInfoBundle));
        return fragment;
    }

    public static Bundle getBundle(String message, String accept, String cancel) {
        return getBundle(null, message, accept, cancel, null);
    }

    public static Bundle getBundle(String title, String message, String accept, String cancel, Bundle optInfoBundle) {
        // The parent's getBundle writes the title, message, accept label and extra bundle; this
        // adds only the cancel label.
        Bundle bundle = getBundle(title, message, accept, optInfoBundle);
        bundle.putString(CANCEL, cancel);
        return bundle;
    }

    @Override
    protected AlertDialog.Builder createBuilder() {
        // Expects the arguments set by newFragment or getBundle; the parent's builder already
        // holds the title, message and accept button.
        return super.createBuilder().setNegativeButton(getArguments().getString(CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener found, the button only closes the dialog.
                IDialogOnAcceptCancelListener listener = listenerFor(IDialogOnAcceptCancelListener.class);
                if (listener != null) {
                    listener.onCancel(getInfo());
                }
            }
        });
    }
}
