/*
 * Builds an AlertDialog from strings stored in the fragment arguments under fixed keys:
 * newFragment stores the title, message, accept label and optional extra bundle through getBundle,
 * and onCreateDialog builds the dialog from createBuilder. Subclasses extend createBuilder to add
 * buttons and reuse getBundle and getInfo, so they share these keys. The positive button looks up
 * its listener at each click instead of storing one.
 */
package com.drabenex.tools.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Message dialog with one button. Accepting calls IDialogOnAcceptListener.onAccept with the extra
 * bundle given at creation (see BaseDialogFragment.listenerFor for who listens).
 */
public class AcceptDialogFragment extends BaseDialogFragment {

    protected static final String TITLE = "title";
    protected static final String MESSAGE = "message";
    protected static final String ACCEPT = "accept";
    /**
     * Key of the extra bundle, which listeners get back unchanged; it may be null.
     */
    protected static final String INFO = "info";

    public interface IDialogOnAcceptListener {
        void onAccept(Bundle optInfoBundle);
    }

    public static AcceptDialogFragment newFragment(String message, String accept) {
        return newFragment(null, message, accept, null);
    }

    public static AcceptDialogFragment newFragment(String title, String message, String accept, Bundle optInfoBundle) {
        AcceptDialogFragment fragment = new AcceptDialogFragment();
        fragment.setArguments(getBundle(title, message, accept, optInfoBundle));
        return fragment;
    }

    /**
     * Gives the same arguments as newFragment without creating a fragment.
     */
    public static Bundle getBundle(String message, String accept) {
        return getBundle(null, message, accept, null);
    }

    public static Bundle getBundle(String title, String message, String accept, Bundle optInfoBundle) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(MESSAGE, message);
        bundle.putString(ACCEPT, accept);
        bundle.putBundle(INFO, optInfoBundle);
        return bundle;
    }

    protected Bundle getInfo() {
        // Null when no arguments were set or no extra bundle was given.
        return getArguments() == null ? null : getArguments().getBundle(INFO);
    }

    protected AlertDialog.Builder createBuilder() {
        // Missing arguments are read as an empty bundle, so the dialog is built with a null title,
        // message and label instead of failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(TITLE))
                .setMessage(args.getString(MESSAGE))
                .setPositiveButton(args.getString(ACCEPT), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is found again at each click, in the order this dialog,
                        // then the target fragment, then the activity.
                        IDialogOnAcceptListener listener = listenerFor(IDialogOnAcceptListener.class);
                        if (listener != null) {
                            listener.onAccept(getInfo());
                        }
                    }
                });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Subclasses change the dialog by overriding createBuilder, not this method.
        return createBuilder().create();
    }
}
