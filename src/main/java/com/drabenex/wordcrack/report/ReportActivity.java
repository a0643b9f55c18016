/*
 * Hosts the report screen. getIntent builds launch intents for the generated ReportActivity_
 * subclass, optionally carrying an abuserId extra, and getInitialContent reads that extra back to
 * create the ReportFragment shown first.
 */
package com.drabenex.wordcrack.report;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.profile.ui.ReportFragment;
import com.drabenex.gamescommon.profile.ui.ReportFragment_;
import com.drabenex.tools.navigation.BaseFragmentActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class ReportActivity extends BaseFragmentActivity implements ReportFragment.Callbacks {

    ReportFragment fragment;
    @Bean
    CredentialsManager mCredentialsManager;

    /**
     * The key "abuserId" must match the one read in getInitialContent.
     */
    public static Intent getIntent(final Context context, final long abuserIds) {
        return new Intent(context, ReportActivity_.class).putExtra("abuserId", abuserIds);
    }

    public static Intent getIntent(final Context context) {
        return new Intent(context, ReportActivity_.class);
    }

    @Override
    public void onReport() {
    }

    @Override
    protected Fragment getInitialContent() {
        // Intents built without an id, such as those from the one-argument getIntent, yield -1
        // here.
        final long abuserId = getIntent().getLongExtra("abuserId", -1);
        return ReportFragment_.getNewFragment(abuserId);
    }
}
