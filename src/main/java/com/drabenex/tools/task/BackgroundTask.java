/*
 * State for one run lives in mContext, mRunning and mLoadingDialog, set in execute and cleared on
 * the main thread when the result or error arrives. Each completion takes three steps in order:
 * dismiss the loading dialog, call onSuccess or onError only if the context is not a finishing
 * activity, then clear mRunning. Subclasses implement loadData and override the two callbacks.
 */
package com.drabenex.tools.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.widget.dialog.LoadingDialogFragment;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs loadData() on a background thread and hands the outcome to onSuccess or onError on the main
 * thread. With a loading text and a FragmentActivity context, a loading dialog shows meanwhile.
 * One run at a time: execute returns false while a run is still going.
 */
public abstract class BackgroundTask<C extends Context, Result> {

    private static final String LOADING_DIALOG = "background_task_loading";
    /**
     * Bound to the main looper, so the completion runnables run on the UI thread whichever thread
     * loadData finished on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mLoadingText;
    private C mContext;
    private boolean mRunning;
    private LoadingDialogFragment mLoadingDialog;

    public BackgroundTask() {
        this(null);
    }

    public BackgroundTask(String loadingText) {
        mLoadingText = loadingText;
    }

    public abstract Result loadData() throws Exception;

    /**
     * Returns false without starting while mRunning is set; for example, a second call made before
     * the first run's callback has run is refused.
     */
    public boolean execute(C context) {
        if (mRunning) {
            return false;
        }
        mRunning = true;
        mContext = context;
        // A plain Context or a missing loading text runs without a dialog, leaving mLoadingDialog
        // null.
        if (mLoadingText != null && context instanceof FragmentActivity) {
            mLoadingDialog = LoadingDialogFragment.newFragment(mLoadingText);
            mLoadingDialog.show(((FragmentActivity) context).getSupportFragmentManager(), LOADING_DIALOG);
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any Exception thrown by loadData is caught below and delivered to onError on
                    // the main thread.
                    final Result result = loadData();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (isAlive()) {
                                onSuccess(mContext, result);
                            }
                            // Cleared after the callback, so onError still sees mRunning true and
                            // shows its toast, and an execute called from inside onSuccess is
                            // refused.
                            mRunning = false;
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (isAlive()) {
                                onError(mContext, e);
                            }
                            mRunning = false;
                        }
                    });
                }
            }
        });
        return true;
    }

    private boolean isAlive() {
        // Contexts that are not activities, such as an application context, always count as alive.
        return !(mContext instanceof Activity) || !((Activity) mContext).isFinishing();
    }

    private void dismissLoading() {
        if (mContext instanceof FragmentActivity) {
            LoadingDialogFragment.dismiss((FragmentActivity) mContext, mLoadingDialog);
        }
        mLoadingDialog = null;
    }

    protected void onSuccess(C context, Result result) {
    }

    /** Shows the mapped error message, unless the run was already marked as no longer running. */
    protected void onError(C context, Exception error) {
        if (mRunning && context != null) {
            Toast.makeText(context, ErrorMapper_.getInstance_(context).getErrorMessage(error), Toast.LENGTH_LONG).show();
        }
    }

    public C getContext() {
        return mContext;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * Setting false before the run ends lets execute start another run and makes the default
     * onError skip its toast.
     */
    public void setRunning(boolean running) {
        mRunning = running;
    }
}
