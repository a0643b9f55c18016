/*
 * Wires up AchievementsFragment. onCreate fills the data source and manager beans before the
 * parent's onCreate runs. onCreateView inflates achievements_fragment_layout only when the parent
 * returns no view. onViewCreated looks up the two switchers, the grid and the list, attaches the
 * grid and list toggle buttons, then calls afterInject last. findViewById searches the kept
 * content view, which onDestroyView drops.
 */
package com.drabenex.gamescommon.achievements.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.drabenex.R;
import com.drabenex.gamescommon.datasource.CommonDataSource_;

import org.androidannotations.api.view.HasViews;

/**
 * Achievements screen: fills the beans, shows achievements_fragment_layout, binds its views and
 * toggles, then loads.
 */
public final class AchievementsFragment_ extends AchievementsFragment implements HasViews {

    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so both beans are already in place when the parent's onCreate
        // runs.
        mCommonDataSource = CommonDataSource_.getInstance_(getActivity());
        mAchievementsManager = AchievementsManager_.getInstance_(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view from the parent wins. The layout is inflated with attachToRoot false because the
        // fragment manager attaches the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.achievements_fragment_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.achievements_view_switcher);
        headerViewSwitcher = (ViewSwitcher) findViewById(R.id.achievements_header_view_switcher);
        achievementsGrid = (GridView) findViewById(R.id.achievements_grid);
        achievementsList = (ListView) findViewById(R.id.achievements_list);
        findViewById(R.id.viewAcheivementGrid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAcheivementGridClicked();
            }
        });
        findViewById(R.id.viewAcheivementList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAcheivementListClicked();
            }
        });
        // Runs only after every view field and click listener is set, so whatever it does can use
        // them.
        afterInject();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view makes findViewById return null until the next onCreateView.
        contentView_ = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        // Searches only this fragment's own content view, not the activity's, and gives null
        // before onCreateView or after onDestroyView.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    public static class FragmentBuilder_ {

        public AchievementsFragment build() {
            AchievementsFragment_ fragment = new AchievementsFragment_();
            // Every built fragment gets an empty, non-null arguments bundle.
            fragment.setArguments(new Bundle());
            return fragment;
        }
    }
}
