/*
 * Adds bean injection and view lookup to ReportFragment. init_ fetches the credentials manager,
 * data source and preferences for the hosting activity. The view returned by the base onCreateView
 * is kept so that findViewById can search it.
 */
package com.drabenex.gamescommon.profile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.DrabenexGamesPreferences_;
import com.drabenex.gamescommon.datasource.CommonDataSource_;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;

import org.androidannotations.api.view.HasViews;

/**
 * Report screen: fills the beans before the base onCreate.
 */
public final class ReportFragment_ extends ReportFragment implements HasViews {

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, so the base class can already use the three beans in its
        // own onCreate.
        init_();
        super.onCreate(savedInstanceState);
    }

    private void init_() {
        mCredentialsManager = CredentialsManager_.getInstance_(getActivity());
        mDataSource = CommonDataSource_.getInstance_(getActivity());
        mPreferences = DrabenexGamesPreferences_.getInstance_(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the view, so findViewById answers null between onDestroyView and
        // the next onCreateView instead of searching a detached tree.
        contentView_ = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }
}
