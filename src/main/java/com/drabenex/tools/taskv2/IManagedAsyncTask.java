package com.drabenex.tools.taskv2;

/**
 * A task run by ManagedAsyncTaskHelper: doInBackground off the main thread, then one of the two
 * deliver methods on the main thread.
 */
public interface IManagedAsyncTask {

    Object doInBackground() throws Exception;

    void deliverResult(Object result);

    void deliverException(Exception exception);
}
