/*
 * Adapts a list of achievements to a grid, where each cell is an AchievementGridItemView that is
 * created once per recycled slot and rebound to the achievement at its position. The list is kept
 * by reference, not copied.
 */
package com.drabenex.gamescommon.achievements.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabenex.gamescommon.datasource.dto.AchievementDTO;

import java.util.List;

public class AchievementGridAdapter extends BaseAdapter {

    protected Context mContext;
    private List<AchievementDTO> mAchievements;

    public AchievementGridAdapter(Context context, List<AchievementDTO> achievements) {
        mContext = context;
        mAchievements = achievements;
    }

    @Override
    public int getCount() {
        return mAchievements.size();
    }

    @Override
    public AchievementDTO getItem(int i) {
        return mAchievements.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the achievement's own id as the row id, so ids follow the data rather than the
        // position.
        return mAchievements.get(i).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AchievementGridItemView view;

        if (convertView == null) {
            view = AchievementGridItemView_.create(mContext);
        } else {
            view = (AchievementGridItemView) convertView;
        }

        view.bind(getItem(position));

        return view;
    }

}
