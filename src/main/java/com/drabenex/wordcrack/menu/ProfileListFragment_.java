/*
 * Assigns four beans inline in onCreate and calls loadInformation from onViewCreated; view lookups
 * are left to the base, since no root is stored here.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.view.View;

import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.wordcrack.datasource.AngryMixDataSource_;

/**
 * Concrete profile list: fills the beans before the base onCreate, and runs loadInformation once
 * the view exists.
 */
public final class ProfileListFragment_ extends ProfileListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dataSource = AngryMixDataSource_.getInstance_(getActivity());
        errors = ErrorMapper_.getInstance_(getActivity());
        credentials = CredentialsManager_.getInstance_(getActivity());
        mAnalyticsLogger = AnalyticsLogger_.getInstance_(getActivity());
        // All four are set before this call, so the base onCreate already has them.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the base's view setup is done before loading starts.
        loadInformation();
    }
}
