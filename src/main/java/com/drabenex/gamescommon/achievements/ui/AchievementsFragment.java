/*
 * Screen that shows the achievements, fetched once the views are bound, in two forms over the same
 * data: a list and a grid. Two view switchers, one for the content and one for the header, are
 * always moved together so that the header matches the visible form. The two click handlers flip
 * between the forms.
 */
package com.drabenex.gamescommon.achievements.ui;

import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.datasource.dto.AchievementDTO;
import com.drabenex.tools.navigation.NavigationFragment;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "achievements_fragment_layout")
public class AchievementsFragment extends NavigationFragment<AchievementsFragment.Callbacks> {

    @Bean
    CommonDataSource mCommonDataSource;
    @Bean
    AchievementsManager mAchievementsManager;

    @ViewById(resName = "achievements_view_switcher")
    protected ViewSwitcher viewSwitcher;
    
    @ViewById(resName = "achievements_header_view_switcher")
    protected ViewSwitcher headerViewSwitcher;

    @ViewById(resName = "achievements_grid")
    protected GridView achievementsGrid;

    @ViewById(resName = "achievements_list")
    protected ListView achievementsList;

    /**
     * These are child indexes in both switchers, so the layout must place the list view first and
     * the grid second in each.
     */
    final int LIST_VIEW = 0;
    final int GRID_VIEW = 1;
    
    @Override
    public Callbacks getDummyCallbacks() {
        return new Callbacks() {
        };
    }

    public static Fragment getNewFragment() {
        return AchievementsFragment_.builder().build();
    }

    /**
     * This runs after the views are injected, so the switchers and adapter views already exist
     * when the achievements arrive.
     */
    @AfterViews
    void afterInject()  {
        mAchievementsManager.getAllAchievements(new AchievementsManager.IAchievementsListener() {
            @Override
            public void onAchievementsReceived(List<AchievementDTO> achievements) {
            	populateAchievements(achievements);
            }
        });
    }
    
    private void populateAchievements(List<AchievementDTO> achievements) {
    	
    	// Both adapters share the same list instance, so the list and the grid show the same
    	// achievements.
    	achievementsList.setAdapter(new AchievementListAdapter(getActivity(), achievements));
        achievementsGrid.setAdapter(new AchievementGridAdapter(getActivity(), achievements));
    	
        // Each load resets the screen to list mode, even if the grid was showing.
        viewSwitcher.setDisplayedChild(LIST_VIEW);
        headerViewSwitcher.setDisplayedChild(LIST_VIEW);
    }

    @Click
    public void viewAcheivementGridClicked() {
        viewSwitcher.setDisplayedChild(GRID_VIEW);
        headerViewSwitcher.setDisplayedChild(GRID_VIEW);
    }

    @Click
    public void viewAcheivementListClicked() {
        viewSwitcher.setDisplayedChild(LIST_VIEW);
        headerViewSwitcher.setDisplayedChild(LIST_VIEW);
    }

    public interface Callbacks {
    }

}
