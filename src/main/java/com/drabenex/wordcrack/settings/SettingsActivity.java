/*
 * Shows the settings screen as a list fragment holding only the help entry, and answers the
 * fragment's callbacks. Help and account clicks are tracked as CLICK events before HelpActivity or
 * AccountActivity opens. When the view is created, the username and email labels are filled from
 * userDataSource. The lifecycle tracker is registered in onStart and unregistered in onStop, so
 * the activity is registered only while it is visible. Finishing practice logs the user out, sets
 * the FIRST_PRACTICE flag and hands off to the application.
 */
package com.drabenex.wordcrack.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.AppSettings;
import com.drabenex.gamescommon.PreferenceStore;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.LoginSession;
import com.drabenex.gamescommon.menu.fragments.ListFragmentFactory;
import com.drabenex.gamescommon.menu.fragments.SettingsFragment;
import com.drabenex.tools.lifecycle.LifecycleTracker;
import com.drabenex.wordcrack.WordCrackBaseApplication;
import com.drabenex.wordcrack.WordCrackBaseFragmentActivity;
import com.drabenex.wordcrack.help.HelpActivity;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsEvent;

import java.util.ArrayList;

public class SettingsActivity extends WordCrackBaseFragmentActivity implements SettingsFragment.Listener{

    AppSettings appSettings;

    PreferenceStore preferences;

    LoginDataSource registrationStore;

    LifecycleTracker lifecycleListener;

    AnalyticsEvent analyticsTracker;

    LoginSession userDataSource;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity_.class);
    }

    @Override
    protected Fragment createFragment() {
        // R.id.btn_help is the only option added, so the list shows just the help row.
        ArrayList<Integer> options = new ArrayList<Integer>();
        options.add(R.id.btn_help);

        return ListFragmentFactory.create(options, true);
    }

    @Override
    public boolean onPrepareOptions(Bundle bundle) {
        return false;
    }

    @Override
    public void onHelpSectionClicked(View v) {
        analyticsTracker.track(AnalyticsEvent.CLICK);
        startActivity(HelpActivity.createIntent(this));
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ret;

        switch (item.getItemId()) {
            case android.R.id.home:
                ret = true;
                onBackPressed();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    public void onSettingChanged(int i) {
    }

    @Override
    public void onViewCreated(View view) {
        String username = loginDataSource.getUsername();

        String username_to_show = null;
        if (username!= null) {
            username_to_show = username.substring(0, 1).toUpperCase() + username.substring(1);
        }

        TextView textViewName = (TextView)view.findViewById(R.id.username);
        // The label reads "@" plus the raw username from userDataSource, e.g. "@player1" for
        // "player1".
        textViewName.setText("@" + userDataSource.getUsername());

        TextView textViewEmail = (TextView)view.findViewById(R.id.email);
        textViewEmail.setText(userDataSource.getEmail());

    }

    @Override
    public void trackSomeEvent() {
        // A fragment request for tracking is logged as a VIEW event, unlike the CLICK events sent
        // for help and account.
        analyticsTracker.track(AnalyticsEvent.VIEW);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keep this paired with the unregister in onStop so each start has a matching stop.
        lifecycleListener.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleListener.unregister(this);
    }

    @Override
    public void onPracticeCompleted() {
        registrationStore.logout(this);
        preferences.setBoolean("FIRST_PRACTICE",true);
        ((WordCrackBaseApplication)getApplication()).finishPractice(this);
    }

    @Override
    public void openAccount() {
        analyticsTracker.track(AnalyticsEvent.CLICK);
        startActivity(AccountActivity.createIntent(this));
    }

    @Override
    public boolean isRateAllowed() {
        // Always false, so rating is never allowed from this activity.
        return false;
    }
}
