/*
 * Shows the sticker panel as pages that can be swiped, with a sliding tab strip linked to them.
 * Each time the view is created, a new StickersPanelAdapter is built on the child fragment manager
 * and given six StickersChooseFragment pages. setViewPager runs only after the pager has its
 * adapter, so the tabs are linked to a pager that already holds its pages.
 */
package com.drabenex.chat.stickers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.R;
import com.drabenex.utils.Logger;
import com.drabenex.widget.slidingtab.SlidingTabLayout;

import org.androidannotations.annotations.EFragment;

@EFragment
public class StickersPanelFragment extends Fragment {

    ViewPager pager = null;
    SlidingTabLayout slidingTab = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.stickers_panel_layout, container, false);

        pager = (ViewPager)rootView.findViewById(R.id.page_viewer);
        // The child fragment manager makes the pages nested fragments of this one, so their
        // lifecycle follows this fragment's.
        StickersPanelAdapter adapter = new StickersPanelAdapter(getChildFragmentManager(), getActivity());

        // Every page gets the white color and its own index, from 0 for the first page to 5 for
        // the last.
        adapter.addFragment( StickersChooseFragment. newInstance(getResources().getColor(R.color.white), 0) );
        adapter.addFragment( StickersChooseFragment. newInstance(getResources().getColor(R.color.white), 1) );
        adapter.addFragment( StickersChooseFragment. newInstance(getResources().getColor(R.color.white), 2) );
        adapter.addFragment( StickersChooseFragment. newInstance(getResources().getColor(R.color.white), 3) );
        adapter.addFragment( StickersChooseFragment. newInstance(getResources().getColor(R.color.white), 4) );
        adapter.addFragment( StickersChooseFragment. newInstance(getResources().getColor(R.color.white), 5) );
        pager.setAdapter(adapter);

        slidingTab = (SlidingTabLayout)rootView.findViewById(R.id.sliding_tabs);
        slidingTab.setViewPager(pager);

        Logger.d("PLAYCHAT", "StickersPanelFragment");

        return rootView;
    }

    /**
     * This lifecycle hook, like onDestroy below, only logs before handing on to the base class.
     */
    public void onPause() {
        Logger.d("PLAYCHAT", "onPause");
        super.onPause();
    }
    public void onDestroy() {
        Logger.d("PLAYCHAT", "onDestroy");
        super.onDestroy();
    }
}
