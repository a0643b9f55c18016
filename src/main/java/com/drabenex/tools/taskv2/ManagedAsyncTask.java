package com.drabenex.tools.taskv2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Task bound to a host (a support Fragment or a FragmentActivity). execute(host) runs
 * doInBackground() off the main thread; the outcome comes back on the main thread to
 * onPostExecute or onException with the host, and is dropped when the host is no longer attached
 * to a live activity. The same task may be executed again.
 */
public abstract class ManagedAsyncTask<Host, Result> implements IManagedAsyncTask {

    private Host mHost;

    public boolean execute(Host host) {
        mHost = host;
        FragmentActivity activity = getHostActivity(host);
        if (activity == null) {
            return false;
        }
        onPreExecute(activity);
        ManagedAsyncTaskHelper_.getInstance_(activity).doBackgroundTask(this);
        return true;
    }

    protected void onPreExecute(FragmentActivity hostActivity) {
    }

    protected void onPostExecute(Host currentHost, Result result) {
    }

    protected void onException(Host currentHost, Exception exception) {
    }

    public FragmentActivity getHostActivity(Host host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        if (host instanceof FragmentActivity) {
            return (FragmentActivity) host;
        }
        return null;
    }

    protected Host getCurrentHost() {
        return mHost;
    }

    public FragmentActivity getActivity() {
        return getHostActivity(mHost);
    }

    private boolean isHostAlive() {
        FragmentActivity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void deliverResult(Object result) {
        if (isHostAlive()) {
            onPostExecute(mHost, (Result) result);
        }
    }

    @Override
    public void deliverException(Exception exception) {
        if (isHostAlive()) {
            onException(mHost, exception);
        }
    }
}
