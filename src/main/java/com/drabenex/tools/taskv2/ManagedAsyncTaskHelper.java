package com.drabenex.tools.taskv2;

/**
 * Runs a task's background part and passes its outcome on. ManagedAsyncTaskHelper_ moves the
 * background part to BackgroundExecutor and the outcome to the main thread.
 */
public class ManagedAsyncTaskHelper {

    public void doBackgroundTask(IManagedAsyncTask managedAsyncTask) {
        Object result;
        try {
            result = managedAsyncTask.doInBackground();
        } catch (Exception e) {
            doPostBackgroundTask(managedAsyncTask, e);
            return;
        }
        doPostBackgroundTask(managedAsyncTask, result);
    }

    public void doPostBackgroundTask(IManagedAsyncTask managedAsyncTask, Object result) {
        managedAsyncTask.deliverResult(result);
    }

    public void doPostBackgroundTask(IManagedAsyncTask managedAsyncTask, Exception exception) {
        managedAsyncTask.deliverException(exception);
    }
}
