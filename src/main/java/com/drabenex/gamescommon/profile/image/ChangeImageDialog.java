package com.drabenex.gamescommon.profile.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.drabenex.R;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.social.facebook.FacebookManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets users change their profile picture: pick one from the gallery (uploaded to the server) or
 * delete the current one. The host fragment passes its activity results to onActivityResult.
 */
public class ChangeImageDialog {

    /**
     * Marks the gallery pick; onActivityResult ignores every other request code, so this value
     * must differ from the host's own request codes.
     */
    public static final int REQUEST_PICK_IMAGE = 7301;

    /**
     * Told once the server has the new picture (or none).
     */
    public interface PictureChangedListener {
        void onPictureChanged();
    }

    protected LoginDataSource mLoginDataSource;
    protected ErrorMapper mErrorMapper;
    protected AnalyticsLogger mAnalyticsLogger;
    protected CommonDataSource mCommonDataSource;
    protected CredentialsManager mCredentialsManager;
    protected FacebookManager mFacebookManager;

    /**
     * Nothing is shown while the host has no activity, since the dialog is built on it.
     */
    public void show(final Fragment host, final PictureChangedListener listener) {
        if (host.getActivity() == null) {
            return;
        }
        String[] options = {host.getString(R.string.change_picture_gallery),
                host.getString(R.string.change_picture_delete)};
        new AlertDialog.Builder(host.getActivity())
                .setTitle(R.string.change_picture)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into options: 0 is the gallery and anything else is
                        // delete.
                        if (which == 0) {
                            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                            // Started from the fragment, not the activity, so the result returns
                            // to the host fragment's onActivityResult.
                            host.startActivityForResult(pick, REQUEST_PICK_IMAGE);
                        } else {
                            deletePicture(listener);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * True when the result was a picture pick, which is then uploaded.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                    PictureChangedListener listener) {
        if (requestCode != REQUEST_PICK_IMAGE) {
            return false;
        }
        // A cancelled pick or one without a content uri still returns true: the request is
        // consumed although nothing is uploaded.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            uploadPicture(activity, data.getData(), listener);
        }
        return true;
    }

    private void uploadPicture(final Activity activity, final Uri picture, final PictureChangedListener listener) {
        // The same cache file name is reused for every upload, and the finally below deletes the
        // file whether the upload worked or not.
        final File file = new File(activity.getCacheDir(), InternalStorageContentProvider.TEMP_PHOTO_FILE_NAME);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    InputStream in = activity.getContentResolver().openInputStream(picture);
                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks and stops at the first read that returns no
                        // positive count, such as -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                        if (out != null) {
                            out.close();
                        }
                    }
                    // A blocking server call, made here on the background thread.
                    mCommonDataSource.changeProfilePicture(file);
                    return true;
                } catch (Exception e) {
                    return false;
                } finally {
                    file.delete();
                }
            }

            @Override
            protected void onPostExecute(Boolean changed) {
                // onPostExecute runs on the main thread, so the listener may touch views.
                if (changed && listener != null) {
                    listener.onPictureChanged();
                }
            }
        }.execute();
    }

    private void deletePicture(final PictureChangedListener listener) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // Any exception here yields false, and the listener is then not told.
                    mCommonDataSource.deleteProfilePicture();
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean changed) {
                if (changed && listener != null) {
                    listener.onPictureChanged();
                }
            }
        }.execute();
    }
}
