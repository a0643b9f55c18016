/*
 * Stores the title, message, both labels and an extra bundle in the fragment arguments under fixed
 * keys, and onCreateDialog builds the AlertDialog from them through createBuilder. The confirm
 * click looks up its Listener through listenerFor at click time and passes it getInfo(). getInfo
 * and createBuilder read getArguments() directly, so the dialog must be created with newInstance
 * or given getBundle's result. Subclasses reuse getBundle and extend createBuilder.
 */
package com.drabenex.tools.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks to confirm: the confirm button calls Listener.onConfirm with the extra bundle given at
 * creation; the other button only closes.
 */
public class ConfirmDialog extends BaseDialogFragment {

    protected static final String TITLE = "title";
    protected static final String MESSAGE = "message";
    protected static final String CONFIRM = "confirm";
    protected static final String CANCEL = "cancel";
    protected static final String INFO = "info";

    /**
     * This is separate from AcceptDialogFragment's listener types; the extra bundle arrives as it
     * was given and may be null.
     */
    public interface Listener {
        void onConfirm(Bundle args);
    }

    public static ConfirmDialog newInstance(String message, String confirm, String cancel, Bundle args) {
        return newInstance(null, message, confirm, cancel, args);
    }

    public static ConfirmDialog newInstance(String title, String message, String confirm, String cancel, Bundle args) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(getBundle(title, message, confirm, cancel, args));
        return dialog;
    }

    /**
     * Protected so subclasses build the same keys and then add their own.
     */
    protected static Bundle getBundle(String title, String message, String confirm, String cancel, Bundle args) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(MESSAGE, message);
        bundle.putString(CONFIRM, confirm);
        bundle.putString(CANCEL, cancel);
        bundle.putBundle(INFO, args);
        return bundle;
    }

    protected Bundle getInfo() {
        return getArguments().getBundle(INFO);
    }

    protected AlertDialog.Builder createBuilder() {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(TITLE))
                .setMessage(args.getString(MESSAGE))
                .setPositiveButton(args.getString(CONFIRM), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener found, the click only closes the dialog.
                        Listener listener = listenerFor(Listener.class);
                        if (listener != null) {
                            listener.onConfirm(getInfo());
                        }
                    }
                })
                .setNegativeButton(args.getString(CANCEL), null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createBuilder().create();
    }
}
