/*
 * Adds dialogs to the task lifecycle: onPreExecute may show a loading dialog, and each of
 * onPostExecute, onException and onCancelled first dismisses it. Only onException goes on to show
 * an error, through showErrorMessage, which subclasses may override.
 */
package com.drabenex.tools.task;

import android.support.v4.app.FragmentActivity;

import com.drabenex.R;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;
import com.drabenex.tools.widget.dialog.LoadingDialogFragment;

/**
 * ManagedAsyncTask that shows a loading dialog while it runs (when a loading text is given) and,
 * on failure, a dialog with the message the ErrorMapper gives for the exception.
 */
public abstract class DialogErrorManagedAsyncTask<Host, Params, Progress, Result> extends ManagedAsyncTask<Host, Params, Progress, Result> {

    private static final String LOADING_DIALOG = "loading_dialog";
    private static final String ERROR_DIALOG = "error_dialog";

    protected ErrorMapper mErrorMapper;
    private final String mLoadingText;
    private final boolean mCancelable;
    private LoadingDialogFragment mLoadingDialog;

    public DialogErrorManagedAsyncTask(Host host, ErrorMapper errorMapper, String loadingText) {
        // Without the cancelable flag the loading dialog cannot be dismissed by the user.
        this(host, errorMapper, loadingText, false);
    }

    public DialogErrorManagedAsyncTask(Host host, ErrorMapper errorMapper, String loadingText, boolean cancelable) {
        super(host);
        mErrorMapper = errorMapper;
        mLoadingText = loadingText;
        mCancelable = cancelable;
    }

    @Override
    protected void onPreExecute() {
        // With no loading text or no activity, no dialog is shown and mLoadingDialog stays null.
        if (mLoadingText != null && getActivity() != null) {
            mLoadingDialog = LoadingDialogFragment.newFragment(mLoadingText);
            mLoadingDialog.setCancelable(mCancelable);
            mLoadingDialog.show(getActivity().getSupportFragmentManager(), LOADING_DIALOG);
        }
    }

    private void dismissLoading() {
        LoadingDialogFragment.dismiss(getActivity(), mLoadingDialog);
        // Dropping the reference keeps a closed dialog from being held by the task.
        mLoadingDialog = null;
    }

    @Override
    protected void onPostExecute(Host currentHost, Result result) {
        dismissLoading();
    }

    @Override
    protected void onException(Host currentHost, Exception exception) {
        dismissLoading();
        // With no activity there is no screen to show the dialog on, so the error is dropped once
        // the loading dialog is closed.
        if (getActivity() != null) {
            showErrorMessage(exception, mErrorMapper.getErrorMessage(exception));
        }
    }

    @Override
    protected void onCancelled(Host currentHost) {
        dismissLoading();
    }

    protected void showErrorMessage(Exception e, String errorDescription) {
        FragmentActivity activity = getActivity();
        // A finishing activity gets no dialog.
        if (activity != null && !activity.isFinishing()) {
            AcceptDialogFragment.newFragment(errorDescription, activity.getString(R.string.ok))
                    .show(activity.getSupportFragmentManager(), ERROR_DIALOG);
        }
    }
}
