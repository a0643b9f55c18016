/*
 * Replaces the error dialog for authentication failures only: an AuthenticationException gets a
 * non-cancelable AuthAcceptDialogFragment with the mapped message and an OK button, and every
 * other exception falls through to the parent's accept dialog.
 */
package com.drabenex.tools.task;

import com.drabenex.tools.api.exception.AuthenticationException;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask.AuthAcceptDialogFragment;

/**
 * DialogErrorManagedAsyncTask whose authentication failures show the non-cancelable dialog that
 * hands the accept to the application (the same dialog as the taskv2 version).
 */
public abstract class AuthDialogErrorManagedAsyncTask<Host, Params, Progress, Result> extends DialogErrorManagedAsyncTask<Host, Params, Progress, Result> {

    private static final String AUTH_DIALOG = "auth_dialog";

    public AuthDialogErrorManagedAsyncTask(Host host, ErrorMapper errorMapper, String loadingText) {
        super(host, errorMapper, loadingText);
    }

    public AuthDialogErrorManagedAsyncTask(Host host, ErrorMapper errorMapper, String loadingText, boolean cancelable) {
        super(host, errorMapper, loadingText, cancelable);
    }

    @Override
    protected void showErrorMessage(Exception e, String errorDescription) {
        if (e instanceof AuthenticationException) {
            // Skips a finishing activity and shows at most one auth dialog at a time: a second
            // failing task finds the tagged fragment already present and shows nothing.
            if (!getActivity().isFinishing() && getActivity().getSupportFragmentManager().findFragmentByTag(AUTH_DIALOG) == null) {
                AuthAcceptDialogFragment dialog = AuthAcceptDialogFragment.newFragment(errorDescription, getActivity().getString(com.drabenex.R.string.ok));
                // Not cancelable, so back or an outside touch cannot dismiss it; the user has to
                // accept.
                dialog.setCancelable(false);
                dialog.show(getActivity().getSupportFragmentManager(), AUTH_DIALOG);
            }
        } else {
            super.showErrorMessage(e, errorDescription);
        }
    }
}
