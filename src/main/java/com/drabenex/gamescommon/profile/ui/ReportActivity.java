/*
 * Hosts ReportFragment for the player being reported, whose id comes in as the "abuserId" extra.
 * createIntent targets the subclass, which fills abuserId and the data source from the intent when
 * it is created.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.tools.navigation.BaseFragmentActivity;

public class ReportActivity extends BaseFragmentActivity implements ReportFragment.Callbacks {

    long abuserId;

    LoginDataSource userDataSource;

    public static Intent createIntent(Context context, long abuserId) {
        return ReportActivity_.intentBuilder(context).setAbuserId(abuserId).get();
    }

    @Override
    protected Fragment createFragment() {
        return ReportFragment.getNewFragment(abuserId);
    }

    /**
     * Report callback from the fragment; nothing is done here.
     */
    @Override
    public void onReport() {
    }

}
