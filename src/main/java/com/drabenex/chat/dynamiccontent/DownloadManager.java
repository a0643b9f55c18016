/*
 * Downloads URLs into files under the app's storage folder, one at a time, and reports results
 * through local broadcasts. download hands out a negative local id and starts the transfer at once
 * when no download is active; otherwise it appends the request to a FIFO queue, reusing the id of
 * a queued entry with the same destination. Each transfer runs in an AsyncTask that writes the
 * file, broadcasts finished or failed with the id, then releases its slot and starts the next
 * queued entry. The last id is persisted in shared preferences, so ids keep decreasing across
 * restarts.
 */
package com.drabenex.chat.dynamiccontent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;

import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.utils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class DownloadManager
{
    /**
     * Tag for logging
     */
    public static final String TAG = "DrabenexDownloadManager";

    // Name of the Shared Preferences file and the key of the last local id
    private static final String SHARED_PREFERENCES_FILE_NAME = "download_manager";
    private static final String SHARED_PREFERENCES_LAST_LOCAL = "download_manager_last_id";

    /**
     * Intent filter that can be used to listen for DownloadManager intents
     */
    public static final String INTENT_FILTER = "drabenex_download_manager_intent_filter";

    /**
     * Extra keys on broadcast intents; receivers filter on INTENT_FILTER and read the file id,
     * status, error code and progress.
     */
    public static final String FILE_ID = "file_id";
    public static final String STATUS = "status";
    public static final String PROGRESS = "progress";
    public static final String ERROR = "error";

    public static final String STATUS_DOWNLOAD_IN_PROGRESS = "status_download_in_progress";
    public static final String STATUS_DOWNLOAD_FINISHED = "status_download_finished";
    public static final String STATUS_DOWNLOAD_FAILED = "status_download_failed";

    /**
     * Error codes put in the ERROR extra. Success uses ERROR_NONE, and the download task sends
     * only ERROR_TIMEOUT or ERROR_FILE_NOT_FOUND on failure.
     */
    public static final int ERROR_NONE = 200;
    public static final int ERROR_TIMEOUT = 408;
    public static final int ERROR_FILE_NOT_FOUND = 404;
    public static final int ERROR_INSUFICIENT_STORAGE = 5010;
    public static final int ERROR_UNKNOWN = 5020;

    @RootContext
    Context mContext;

    @Bean
    ErrorMapper mErrorMapper;

    /**
     * The last id handed out; ids start at 0 and go down, so the first id is -1.
     */
    private long lastLocalResource = 0;

    private ArrayList<PendingDownload> mPendingDownloads;

    /**
     * Counts transfers started but not yet finished; it is raised in downloadInApp and lowered in
     * checkPendingDownloads.
     */
    private int currentActiveDownloads = 0;

    /**
     * With a limit of 1, a second download call while one is running is queued rather than
     * started.
     */
    private static final int MAX_CONCURRENT_DOWNLOADS = 1;

    /**
     * Restores the last id so new ids continue below those of earlier runs; the queue always
     * starts empty.
     */
    @AfterInject
    protected void init()
    {
        SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME,Context.MODE_PRIVATE);
        lastLocalResource = sp.getLong(SHARED_PREFERENCES_LAST_LOCAL, lastLocalResource);

        mPendingDownloads = new ArrayList<DownloadManager.PendingDownload>();
    }

    /**
     * Returns the id that the broadcasts for this file will carry. Duplicate destinations are
     * merged only against queued entries. A request for a file that is currently downloading, or
     * any call made while no download is active, gets a new id and a new transfer.
     */
    public synchronized long download(final String urlFrom, final String fileDest)
    {
        long fileId = 0;

        if(currentActiveDownloads >= MAX_CONCURRENT_DOWNLOADS)
        {
            for(PendingDownload pendingDownload : mPendingDownloads)
            {
                if(pendingDownload.fileDest.equals(fileDest))
                {
                    fileId = pendingDownload.fileId;
                    return fileId;
                }
            }

            //Si no existe la descarga, la agrego al final de la cola
            fileId = getNextLocalID();
            PendingDownload pending = new PendingDownload();
            pending.fileDest = fileDest;
            pending.fileId = fileId;
            pending.urlFrom = urlFrom;

            Logger.d(TAG, "Descarga pendiente pending.urlFrom" + pending.urlFrom + " pending.fileId "+pending.fileId);

            mPendingDownloads.add(pending);
        }
        else
        {
            fileId = getNextLocalID();
            Logger.d(TAG, "Se puede descargar " + fileDest + " file id "+fileId);
            downloadInApp(urlFrom, fileDest, fileId);
        }


        return fileId;
    }


    /**
     * Uses the external app files folder when external storage is mounted, otherwise the internal
     * files folder, so the result can differ between calls if the storage state changes.
     */
    public String getBaseFolder()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? mContext.getExternalFilesDir(null).toString() : mContext.getFilesDir().getAbsolutePath();
    }

    /**
     * Decrements before returning, so a stored -3 yields -4, and commits synchronously so that a
     * restart does not reuse an id.
     */
    public long getNextLocalID()
    {
        lastLocalResource--;

        SharedPreferences sp = mContext.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME,Context.MODE_PRIVATE);
        sp.edit().putLong(SHARED_PREFERENCES_LAST_LOCAL, lastLocalResource).commit();

        return lastLocalResource;
    }

    /**
     * Exposes the live queue list itself, not a copy.
     */
    public ArrayList<PendingDownload> getPendingDownloads()
    {
        return mPendingDownloads;
    }

    /**
     * Broadcasts only inside this app, via LocalBroadcastManager.
     */
    private void sendMessage(long fileId, String status, int error, int progress)
    {
        Intent intent = new Intent (DownloadManager.INTENT_FILTER);

        intent.putExtra(DownloadManager.FILE_ID, fileId);
        intent.putExtra(DownloadManager.STATUS, status);
        intent.putExtra(DownloadManager.ERROR, error);
        intent.putExtra(DownloadManager.PROGRESS, progress);
        // Broadcast
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }

    /**
     * Raises the active counter here, and the task's finally block lowers it again through
     * checkPendingDownloads, on both success and failure.
     */
    private void downloadInApp(final String urlFrom, final String fileDest, final long fileId)
    {

        currentActiveDownloads++;
        Logger.d(TAG, "download fileId " + fileId);

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params)
            {
                // Used as the read timeout
                final int TIMEOUT_CONNECTION = 15000;

                // Used as the connect timeout
                final int TIMEOUT_SOCKET = 120000;

                InputStream is = null;
                FileOutputStream outStream = null;
                try
                {
                    try
                    {
                        URL url = new URL(urlFrom);
                        long startTime = System.currentTimeMillis();
                        Logger.i(TAG, "file download beginning: " + url);
                        URLConnection ucon = url.openConnection();
                        ucon.setReadTimeout(TIMEOUT_CONNECTION);
                        ucon.setConnectTimeout(TIMEOUT_SOCKET);

                        ucon.getContentLength();

                        //actual download
                        is = ucon.getInputStream();

                        BufferedInputStream inStream = new BufferedInputStream(is, 1024 * 5);

                        // A leading slash in the child path is still resolved under the base
                        // folder by java.io.File.
                        File file = new File(getBaseFolder(), "/" + fileDest);
                        System.out.println("********" + getBaseFolder() + "/" + fileDest);
                        // Parent folders are created as needed; if creating them fails, the
                        // exception is caught below and reported as ERROR_FILE_NOT_FOUND.
                        File parentFile = file.getParentFile();
                        if(!parentFile.exists())
                            if(!parentFile.mkdirs())
                                throw new IllegalStateException("Couldn't create dir: " + parentFile);
                        // An existing file is deleted before the new stream is opened.
                        if(file.exists())
                            file.delete();


                        outStream = new FileOutputStream(file);
                        byte[] buff = new byte[5 * 1024];

                        //read bytes (and store them) until there is nothing more to read(-1)
                        int len;
                        int total = 0;
                        while((len = inStream.read(buff)) != -1)
                        {
                            outStream.write(buff, 0, len);
                            total += len;
                        }

                        //clean up
                        outStream.flush();
                        outStream.close();
                        inStream.close();

                        Logger.d(TAG, "Descargado " + urlFrom + " en " + (System.currentTimeMillis() - startTime) / 1000 + " segundos");
                        // Success is broadcast with progress 100; this task sends no intermediate
                        // progress broadcasts.
                        sendMessage(fileId,STATUS_DOWNLOAD_FINISHED,ERROR_NONE,100);
                    }
                    catch(Exception ex)
                    {
                        // A connect or read timeout maps to ERROR_TIMEOUT. Every other exception,
                        // including bad URLs and storage errors, maps to ERROR_FILE_NOT_FOUND with
                        // progress 0.
                        if(ex instanceof SocketTimeoutException)
                        {
                            Logger.d(TAG, "Fallo " + urlFrom + " Socket TIMEOUT");
                            sendMessage(fileId, STATUS_DOWNLOAD_FAILED, ERROR_TIMEOUT, 0);
                        }
                        else
                        {
                            Logger.d(TAG, "Fallo " + urlFrom + " " + ex.getMessage());
                            sendMessage(fileId, STATUS_DOWNLOAD_FAILED, ERROR_FILE_NOT_FOUND, 0);
                        }
                    }
                }
                finally
                {
                    // Runs on success and on failure, closing the streams, freeing the slot and
                    // starting the next queued download on this background thread.
                    try
                    {
                        // Closing again after the normal close has no further effect; close errors
                        // are ignored so the queue still advances.
                        if(outStream != null)
                            outStream.close();
                        if(is != null)
                            is.close();
                    }
                    catch(IOException ignored)
                    {
                    }
                    checkPendingDownloads();
                }
                return null;
            }
        };

        task.execute();
    }

    /**
     * Synchronized with download so the counter and queue change together. It frees one slot, then
     * takes the oldest queued entry and starts it with its preassigned id, which raises the
     * counter again.
     */
    private synchronized void checkPendingDownloads()
    {
        currentActiveDownloads--;

        if(mPendingDownloads.size() > 0)
        {
            PendingDownload pending = mPendingDownloads.get(0);
            mPendingDownloads.remove(pending);

            Logger.d(TAG, "Bajando pendiente pending.urlFrom" + pending.urlFrom + " pending.fileId "+pending.fileId);
            downloadInApp(pending.urlFrom, pending.fileDest, pending.fileId);
        }
    }

    /**
     * A queued request: source URL, destination relative to the base folder, and the id already
     * returned to the caller.
     */
    private class PendingDownload
    {
        public String urlFrom;
        public String fileDest;
        public long fileId;
    }
}
