/*
 * Order inside onViewCreated matters: profile_achievements is looked up from the stored root
 * before afterViews, so afterViews can use it. The stored root is dropped again in onDestroyView.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.R;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.wordcrack.datasource.AngryMixDataSource_;
import com.drabenex.wordcrack.view.ProfileAchievementsView;

import org.androidannotations.api.view.HasViews;

/**
 * Concrete profile fragment: fills the beans before the base onCreate, shows
 * common_profile_fragment when the base gives no view, binds the achievements view and runs
 * afterViews once the view exists.
 */
public final class ProfileFragment_ extends ProfileFragment implements HasViews {

    /**
     * Holds either the base's view or the fallback inflation; null outside the view's lifetime.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_();
        super.onCreate(savedInstanceState);
    }

    private void init_() {
        mCredentialsManager = CredentialsManager_.getInstance_(getActivity());
        mAnalyticsLogger = AnalyticsLogger_.getInstance_(getActivity());
        dataSource = AngryMixDataSource_.getInstance_(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base gets the first chance to supply a view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.common_profile_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found in whichever root onCreateView stored; if that layout has no
        // R.id.profile_achievements, the field is null.
        profile_achievements = (ProfileAchievementsView) findViewById(R.id.profile_achievements);
        afterViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, findViewById returns null, and the achievements field keeps its last value
        // until the next onViewCreated.
        contentView_ = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }
}
