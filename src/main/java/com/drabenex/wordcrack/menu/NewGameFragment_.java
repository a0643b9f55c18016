/*
 * Five getInstance_ lookups feed the base's fields, and the root is kept only from onCreateView
 * until onDestroyView. loadInformation is called each time a view is created, so a fragment whose
 * view is rebuilt, for example on return from the back stack, loads again.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.DrabenexGamesPreferences_;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.wordcrack.datasource.AngryMixDataSource_;

import org.androidannotations.api.view.HasViews;

/**
 * Concrete new-game fragment: fills the beans before the base onCreate, and runs loadInformation
 * once the view exists.
 */
public final class NewGameFragment_ extends NewGameFragment implements HasViews {

    /**
     * Null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_();
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses getActivity(), so it belongs in onCreate, after the fragment is attached.
     */
    private void init_() {
        errors = ErrorMapper_.getInstance_(getActivity());
        mPreferences = DrabenexGamesPreferences_.getInstance_(getActivity());
        credentials = CredentialsManager_.getInstance_(getActivity());
        dataSource = AngryMixDataSource_.getInstance_(getActivity());
        mAnalyticsLogger = AnalyticsLogger_.getInstance_(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so findViewById already resolves from the stored root
        // inside loadInformation.
        loadInformation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        // Unchecked cast: a caller that assigns the result to the wrong View type gets a
        // ClassCastException at its own assignment.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }
}
