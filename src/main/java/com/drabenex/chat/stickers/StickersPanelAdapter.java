/*
 * Feeds the sticker panel's pages to the sliding tab pager, in the order addFragment appended
 * them. Each page is titled by its 1-based position and shows the category icon at the same index,
 * so pages must be added in category order for their icons to match.
 */
package com.drabenex.chat.stickers;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.drabenex.widget.slidingtab.SlidingTabPagerAdapter;

import java.util.ArrayList;

/**
 * The sticker panel's pages, in the order added; each tab shows its category's icon from
 * StickersCategoryData.
 */
public class StickersPanelAdapter extends SlidingTabPagerAdapter {

    private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Read once when the adapter is built.
     */
    private final ArrayList<Integer> mCategories = new StickersCategoryData().getCategoriesDrawables();
    private final Activity mActivity;

    public StickersPanelAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        mActivity = activity;
    }

    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
        // Tells an attached pager that the page count changed, so the new page appears.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The 1-based position, e.g. the page at position 0 is titled "1".
        return String.valueOf(position + 1);
    }

    /** The category's icon; a page past the last category has none. */
    @Override
    public Drawable getTabDrawable(int position) {
        return position < mCategories.size() ? mActivity.getResources().getDrawable(mCategories.get(position)) : null;
    }
}
