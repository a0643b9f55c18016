/*
 * Serves a single file, temp_photo.jpg in the app's private files directory, through openFile, so
 * another app handed the content URI can write the photo into it and read it back. Subclasses only
 * supply getAuthority. query and insert return null, and delete and update return 0.
 */
package com.drabenex.gamescommon.profile.image;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lends the camera app the file in internal storage where a new profile picture is taken
 * (content://AUTHORITY/temp_photo.jpg); it offers nothing else.
 */
public abstract class InternalStorageContentProvider extends ContentProvider {

    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    /**
     * Each concrete provider returns its own authority here.
     */
    protected abstract String getAuthority();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!TEMP_PHOTO_FILE_NAME.equals(uri.getLastPathSegment())) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(getContext().getFilesDir(), TEMP_PHOTO_FILE_NAME);
        // MODE_CREATE makes the file on first open, so the camera can write to it before it
        // exists. Read-write access is granted whatever mode the caller asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG, including ones that openFile rejects.
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
