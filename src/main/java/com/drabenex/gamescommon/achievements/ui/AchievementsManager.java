/*
 * Fetches achievement lists off the main thread and shows a newly obtained achievement as an
 * accept dialog. getAllAchievements queries the data source once per status in an AsyncTask and
 * passes the merged list to the listener. showNewAchievementView needs mContext set and adds the
 * dialog to that activity's fragment manager under NEW_ACHIEVEMENT_TAG.
 */
package com.drabenex.gamescommon.achievements.ui;

import android.os.AsyncTask;

import com.drabenex.R;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.datasource.dto.AchievementDTO;
import com.drabenex.tools.navigation.BaseFragmentActivity;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the user's achievements and shows one that was obtained.
 */
public class AchievementsManager {

    /**
     * Fragment tag of the new-achievement dialog, by which it can be looked up in the fragment
     * manager.
     */
    public static final String NEW_ACHIEVEMENT_TAG = "new_achievement_fg";

    public interface IAchievementsListener {
        void onAchievementsReceived(List<AchievementDTO> achievements);
    }

    protected BaseFragmentActivity mContext;
    protected CommonDataSource mCommonDataSource;

    /**
     * Obtained achievements first, then the rest; the listener hears on the main thread, and not
     * at all when the request fails.
     */
    public void getAllAchievements(final IAchievementsListener listener) {
        new AsyncTask<Void, Void, List<AchievementDTO>>() {
            @Override
            protected List<AchievementDTO> doInBackground(Void... params) {
                try {
                    List<AchievementDTO> all = new ArrayList<AchievementDTO>();
                    // The order is fixed, OBTAINED before NOT_OBTAINED, so 2 obtained and 3 not
                    // obtained give a list of 5 with the obtained two first.
                    for (AchievementDTO.Status status : new AchievementDTO.Status[]{AchievementDTO.Status.OBTAINED, AchievementDTO.Status.NOT_OBTAINED}) {
                        AchievementDTO[] part = mCommonDataSource.getAchievements(status);
                        // A status whose query returns null adds nothing instead of failing the
                        // whole load.
                        if (part != null) {
                            all.addAll(Arrays.asList(part));
                        }
                    }
                    return all;
                } catch (Exception e) {
                    // An exception in either query drops both parts, and the null return makes
                    // onPostExecute skip the listener.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<AchievementDTO> achievements) {
                if (achievements != null) {
                    listener.onAchievementsReceived(achievements);
                }
            }
        }.execute();
    }

    /**
     * Shows the achievement's title and description over the current screen.
     */
    public void showNewAchievementView(AchievementDTO achievement) {
        // Without an activity there is no fragment manager to show the dialog in.
        if (mContext == null) {
            return;
        }
        AcceptDialogFragment.newFragment(achievement.getTitle(), achievement.getDescription(),
                mContext.getString(R.string.accept), null)
                .show(mContext.getSupportFragmentManager(), NEW_ACHIEVEMENT_TAG);
    }
}
