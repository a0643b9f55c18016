package com.drabenex.chat.stickers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * One page of the sticker panel: a grid for the stickers of one category, on the given colour.
 * This version ships no sticker set, so the grid stays empty.
 */
public class StickersChooseFragment extends Fragment {

    private static final String ARG_COLOR = "color";
    private static final String ARG_INDEX = "index";

    public static StickersChooseFragment newInstance(int color, int index) {
        StickersChooseFragment fragment = new StickersChooseFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLOR, color);
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setBackgroundColor(getArguments().getInt(ARG_COLOR));
        return grid;
    }
}
