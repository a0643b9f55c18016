/*
 * Shows an update dialog based on a version status string and opens the app's store page when the
 * user accepts. checkVersionUpdate is the only public method. On the forced path, the activity is
 * closed after the store opens. On the suggested path, a flag is stored in PreferenceStore under a
 * key that includes the installed version code. mPreferences must be set before a SUGGEST status
 * arrives.
 */
package com.drabenex.gamescommon.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.drabenex.R;
import com.drabenex.gamescommon.DrabenexGamesApplication;
import com.drabenex.gamescommon.PreferenceStore;

/**
 * Acts on the server's word about this app version: "FORCE" allows no play until the user
 * updates, "SUGGEST" proposes an update once per installed version, anything else does nothing.
 */
public class VersionManager {

    public static final String FORCE = "FORCE";
    public static final String SUGGEST = "SUGGEST";
    /**
     * Prefix of the per-version flag key. For example, version code 42 gives
     * "version_update_suggested_42", so installing a new version makes the suggestion appear once
     * more.
     */
    private static final String SUGGESTED_KEY = "version_update_suggested_";

    PreferenceStore mPreferences;

    public void checkVersionUpdate(String versionStatus, final Activity activity) {
        // Without a live activity, no dialog is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Calling equals on the constant also handles a null status, which matches neither branch
        // and does nothing.
        if (FORCE.equals(versionStatus)) {
            // The dialog can't be cancelled, so OK is the only way out. OK opens the store and
            // then finishes the activity, even when no store app could be started.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.notification_forced_update)
                    .setMessage(R.string.notification_forced_update_txt)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openMarket(activity);
                            activity.finish();
                        }
                    }).show();
        } else if (SUGGEST.equals(versionStatus)) {
            String key = SUGGESTED_KEY + getVersionCode(activity);
            // The flag is written before the dialog is shown, so choosing Later or leaving the
            // screen still counts as having suggested the update for this version.
            if (!mPreferences.getBoolean(key, false)) {
                mPreferences.setBoolean(key, true);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.notification_update)
                        .setMessage(R.string.notification_update_txt)
                        .setNegativeButton(R.string.later, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openMarket(activity);
                            }
                        }).show();
            }
        }
    }

    private void openMarket(Activity activity) {
        String url = activity.getApplication() instanceof DrabenexGamesApplication
                ? ((DrabenexGamesApplication) activity.getApplication()).getMarketURL()
                : "market://details?id=" + activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            // No market app: nothing to open.
        }
    }

    private static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the version code is 0, so the flag key ends in 0.
            return 0;
        }
    }
}
