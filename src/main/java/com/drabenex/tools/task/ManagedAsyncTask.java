/*
 * Wraps an AsyncTask so that its results reach whichever Fragment or FragmentActivity hosts it at
 * delivery time, not the instance it was built with. The constructor finds a headless
 * TaskManagerFragment by tag, or adds one, and each UI callback of the inner task is handed to
 * that manager's runWhenReady. The host is looked up again when a callback runs: a fragment by its
 * stored id, an activity through the manager. Exceptions thrown by doInBackground are caught on
 * the worker thread and sent to onException instead of onPostExecute. Each inner task runs once,
 * and reuse swaps in a fresh one.
 */
package com.drabenex.tools.task;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.drabenex.tools.task.tastmanager.TaskManagerFragment;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ManagedAsyncTask<Host, Params, Progress, Result> {

    protected TaskManagerFragment mManager;
    /**
     * Non-null only for Fragment hosts; getCurrentHost uses it to choose between fragment and
     * activity lookup.
     */
    protected Integer mFragmentId;
    private InternalAsyncTask mTask;

    public ManagedAsyncTask(Host host) {
        this(host, "TaskManagerFragment");
    }

    public ManagedAsyncTask(Host host, String fragmentTag) {
        FragmentActivity activity;
        if (host instanceof Fragment) {
            mFragmentId = ((Fragment) host).getId();
            activity = ((Fragment) host).getActivity();
        } else if (host instanceof FragmentActivity) {
            activity = (FragmentActivity) host;
        } else {
            throw new IllegalArgumentException("Host must be a FragmentActivity or a Fragment");
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Tasks built with the same tag share one manager fragment.
        mManager = (TaskManagerFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (mManager == null) {
            mManager = new TaskManagerFragment();
            // commitAllowingStateLoss lets this run even after the activity has saved its state.
            fragmentManager.beginTransaction().add(mManager, fragmentTag).commitAllowingStateLoss();
        }
        mTask = new InternalAsyncTask();
    }

    /**
     * Fragment hosts use their own FragmentManager, and anything else is cast to FragmentActivity.
     */
    protected FragmentManager getHostFragmentManager(Host host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getFragmentManager();
        } else {
            return ((FragmentActivity) host).getSupportFragmentManager();
        }
    }

    protected abstract Result doInBackground(Params... params) throws Exception;

    protected void onPreExecute() {
    }

    protected void onProgressUpdate(final Progress... values) {
    }

    protected void onException(Host currentHost, Exception exception) {
    }

    protected void onPostExecute(Host currentHost, Result result) {
    }

    protected void onCancelled(Host currentHost) {
    }

    /**
     * An AsyncTask that is already running or finished throws IllegalStateException on execute;
     * that is logged and swallowed, so a second call does nothing unless reuse was called first.
     */
    public ManagedAsyncTask<Host, Params, Progress, Result> execute(Params... params) {
        try {
            mTask.execute(params);
        } catch (IllegalStateException illegalEx) {
            Log.i("MANAGED_ASYNC_TASK", "INFO FOR MANAGED_ASYNC_TASK", illegalEx);
        }
        return this;
    }

    /**
     * Replaces the inner task so execute can run again; state from the old task, including any
     * stored exception, is dropped.
     */
    public void reuse() {
        mTask = new InternalAsyncTask();
    }

    public FragmentActivity getActivity() {
        return mManager.getActivity();
    }

    /**
     * Looks up the host by id in the manager's FragmentManager, so a host fragment recreated with
     * the same id is found.
     */
    public Fragment getFragment() {
        if (mFragmentId != null) {
            return (Fragment) mManager.getFragmentManager().findFragmentById(mFragmentId);
        } else {
            throw new IllegalStateException("The task doesn't have a fragment as a host.");
        }
    }

    @SuppressWarnings("unchecked")
    protected Host getCurrentHost() {
        if (mFragmentId != null) {
            return (Host) getFragment();
        } else {
            return (Host) getActivity();
        }
    }

    /**
     * After a successful cancel, AsyncTask calls onCancelled instead of onPostExecute.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        return mTask.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return mTask.isCancelled();
    }

    /**
     * Blocks the calling thread until the background work ends; a result of null paired with an
     * exception comes back as null.
     */
    public Result get() throws InterruptedException, ExecutionException {
        return mTask.get();
    }

    public Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return mTask.get(timeout, unit);
    }

    public AsyncTask.Status getStatus() {
        return mTask.getStatus();
    }

    protected class InternalAsyncTask extends AsyncTask<Params, Progress, Result> {
        /**
         * Written on the worker thread by doInBackground and read in the deferred onPostExecute
         * callback.
         */
        Exception mException;

        @Override
        protected void onPreExecute() {
            // Cleared here, before doInBackground, and not in the deferred call, which may run
            // after the background work has already stored an exception.
            mException = null;
            mManager.runWhenReady(new Runnable() {
                @Override
                public void run() {
                    ManagedAsyncTask.this.onPreExecute();
                }
            });
        }

        @Override
        protected Result doInBackground(Params... params) {
            Result result;
            try {
                result = ManagedAsyncTask.this.doInBackground(params);
            } catch (Exception e) {
                mException = e;
                result = null;
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(final Progress... values) {
            mManager.runWhenReady(new Runnable() {
                @Override
                public void run() {
                    ManagedAsyncTask.this.onProgressUpdate(values);
                }
            });
        }

        @Override
        protected void onPostExecute(final Result result) {
            mManager.runWhenReady(new Runnable() {
                @Override
                public void run() {
                    // A null result with no stored exception still goes to onPostExecute, so a
                    // task can return null on purpose.
                    if (result == null && mException != null) {
                        ManagedAsyncTask.this.onException(getCurrentHost(), mException);
                    } else {
                        ManagedAsyncTask.this.onPostExecute(getCurrentHost(), result);
                    }
                }
            });
        }

        /**
         * Unlike the other callbacks, this is not an AsyncTask override, so it runs only when
         * called directly.
         */
        protected void onException(final Exception exception) {
            mManager.runWhenReady(new Runnable() {
                @Override
                public void run() {
                    ManagedAsyncTask.this.onException(getCurrentHost(), exception);
                }
            });
        }

        @Override
        protected void onCancelled() {
            mManager.runWhenReady(new Runnable() {
                @Override
                public void run() {
                    ManagedAsyncTask.this.onCancelled(getCurrentHost());
                }
            });
        }
    }

}
