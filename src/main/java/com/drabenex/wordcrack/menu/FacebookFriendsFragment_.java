/*
 * Subclass that fills FacebookFriendsFragment's @Bean fields and fixes the order of setup.
 * onCreate injects every bean before the base onCreate runs. onCreateView keeps the inflated root,
 * notifies each bean through afterSetContentView_, and only then calls loadInformation, so the
 * loading dialog and the list already exist. findViewById searches within that stored root.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.gamescommon.login.datasource.LoginDataSource_;
import com.drabenex.tools.Utils_;
import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.tools.social.facebook.FacebookManager_;
import com.drabenex.wordcrack.datasource.AngryMixDataSource_;

public final class FacebookFriendsFragment_
    extends FacebookFriendsFragment
{

    private View contentView_;

    /**
     * Uses getActivity(), so it must run once the fragment is attached, as it is in onCreate.
     * Paired fields get their instances from the same factory.
     */
    private void init_() {
        this.utils = Utils_.getInstance_(getActivity());
        this.credentialsManager = CredentialsManager_.getInstance_(getActivity());
        this.errorMapper = ErrorMapper_.getInstance_(getActivity());
        this.loginDataSource = LoginDataSource_.getInstance_(getActivity());
        this.dataSource = AngryMixDataSource_.getInstance_(getActivity());
        this.facebookManager = FacebookManager_.getInstance_(getActivity());
        this.errors = ErrorMapper_.getInstance_(getActivity());
        this.analytics = AnalyticsLogger_.getInstance_(getActivity());
        this.credentials = CredentialsManager_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so the base lifecycle code already sees filled
        // fields.
        init_();
        super.onCreate(savedInstanceState);
    }

    private void afterSetContentView_() {
        ((Utils_)utils).afterSetContentView_();
        ((CredentialsManager_)credentialsManager).afterSetContentView_();
        ((ErrorMapper_)errorMapper).afterSetContentView_();
        ((LoginDataSource_)loginDataSource).afterSetContentView_();
        ((AngryMixDataSource_)dataSource).afterSetContentView_();
        ((FacebookManager_)facebookManager).afterSetContentView_();
        ((ErrorMapper_)errors).afterSetContentView_();
        ((AnalyticsLogger_)analytics).afterSetContentView_();
        ((CredentialsManager_)credentials).afterSetContentView_();
        // Runs last, after the base onCreateView has built the views and dialog and every bean has
        // been notified.
        loadInformation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        afterSetContentView_();
        return contentView_;
    }

    public View findViewById(int id) {
        // Returns null before onCreateView has stored a root, or if the base returned none.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

}
