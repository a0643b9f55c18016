/*
 * Friends-list counterpart of ProfileBlockedUsersFragment_: the same three beans are set inline in
 * onCreate and afterViews runs from onViewCreated, with no stored root or findViewById override.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.view.View;

import com.drabenex.gamescommon.datasource.CommonDataSource_;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.tools.logging.AnalyticsLogger_;

/**
 * Concrete friends list: fills the beans before the base onCreate, and runs afterViews once the
 * view exists.
 */
public final class ProfileFriendsFragment_ extends ProfileFriendsFragment {

    /**
     * getActivity() here assumes onCreate runs while attached, which the fragment lifecycle
     * ensures.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mAnalyticsLogger = AnalyticsLogger_.getInstance_(getActivity());
        mCommonDataSource = CommonDataSource_.getInstance_(getActivity());
        mCredentialsManager = CredentialsManager_.getInstance_(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when the view is recreated.
        afterViews();
    }
}
