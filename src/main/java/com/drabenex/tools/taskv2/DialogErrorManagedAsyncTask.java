/*
 * Hooks the two deliver methods so the loading dialog is dismissed before the base class decides,
 * by host liveness, whether onPostExecute or onException runs; the dialog is closed even when the
 * outcome is dropped. Errors get their text from the ErrorMapper_ instance for the host activity.
 */
package com.drabenex.tools.taskv2;

import android.support.v4.app.FragmentActivity;

import com.drabenex.R;
import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;
import com.drabenex.tools.widget.dialog.LoadingDialogFragment;

/**
 * ManagedAsyncTask that shows a loading dialog while running (when a loading text is given) and,
 * on failure, a dialog with the ErrorMapper's message for the exception, unless setShowError(false)
 * was called before super.onException.
 */
public abstract class DialogErrorManagedAsyncTask<Host, Result> extends ManagedAsyncTask<Host, Result> {

    private static final String LOADING_DIALOG = "loading_dialog";
    private static final String ERROR_DIALOG = "error_dialog";

    private final String mLoadingText;
    private LoadingDialogFragment mLoadingDialog;
    private boolean mShowError = true;

    public DialogErrorManagedAsyncTask() {
        this(null);
    }

    public DialogErrorManagedAsyncTask(String loadingText) {
        mLoadingText = loadingText;
    }

    public void setShowError(boolean showError) {
        mShowError = showError;
    }

    @Override
    protected void onPreExecute(FragmentActivity hostActivity) {
        // Reset at every start, so setShowError(false) from one run does not carry into the next;
        // to suppress the dialog, call it during the current run, for example in an onException
        // override before super.onException.
        mShowError = true;
        // A null loading text, which the no-argument constructor gives, runs without a dialog.
        if (mLoadingText != null) {
            mLoadingDialog = LoadingDialogFragment.newFragment(mLoadingText);
            mLoadingDialog.show(hostActivity.getSupportFragmentManager(), LOADING_DIALOG);
        }
    }

    private void dismissLoading() {
        LoadingDialogFragment.dismiss(getActivity(), mLoadingDialog);
        mLoadingDialog = null;
    }

    @Override
    public void deliverResult(Object result) {
        dismissLoading();
        super.deliverResult(result);
    }

    @Override
    public void deliverException(Exception exception) {
        dismissLoading();
        super.deliverException(exception);
    }

    @Override
    protected void onException(Host currentHost, Exception exception) {
        // The base class calls onException only while the host activity is alive and not
        // finishing, so getActivity() is non-null here.
        if (mShowError) {
            showErrorMessage(exception, ErrorMapper_.getInstance_(getActivity()).getErrorMessage(exception));
        }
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
