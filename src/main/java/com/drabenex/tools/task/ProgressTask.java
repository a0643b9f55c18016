package com.drabenex.tools.task;

import android.support.v4.app.FragmentActivity;

/**
 * BackgroundTask for an activity whose work is doInBackground() and which is started with start().
 */
public abstract class ProgressTask<A extends FragmentActivity, Result> extends BackgroundTask<A, Result> {

    public ProgressTask() {
        super();
    }

    public ProgressTask(String loadingText) {
        super(loadingText);
    }

    public abstract Result doInBackground() throws Exception;

    @Override
    public final Result loadData() throws Exception {
        return doInBackground();
    }

    public boolean start(A activity) {
        return execute(activity);
    }
}
