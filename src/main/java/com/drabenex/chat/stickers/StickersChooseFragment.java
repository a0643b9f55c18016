package com.drabenex.chat.stickers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.drabenex.chat.ui.ChatFragment;

/**
 * One page of the sticker panel: a grid with the stickers of one category (the adapter's sticker
 * type is the page index + 1), on the given colour. A tapped sticker is sent to the chat.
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
        grid.setColumnWidth((int) (64 * getResources().getDisplayMetrics().density));
        grid.setBackgroundColor(getArguments().getInt(ARG_COLOR));
        final StickersChooseAdapter adapter = StickersChooseAdapter_.getInstance_(getActivity());
        adapter.setStickerType(getArguments().getInt(ARG_INDEX) + 1);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // this page sits in the sticker panel, which sits in the chat
                ((ChatFragment) getParentFragment().getParentFragment()).sendSticker(adapter.getItemId(position));
            }
        });
        return grid;
    }
}
