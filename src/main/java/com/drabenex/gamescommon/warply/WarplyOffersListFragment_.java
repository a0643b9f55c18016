/*
 * Sets the WarplyManager and Utils singletons from the host activity in onCreate, before the base
 * onCreate, so they are in place for everything the base class does from then on.
 */
package com.drabenex.gamescommon.warply;

import android.os.Bundle;

import com.drabenex.tools.Utils_;

/**
 * Offers list: fills the beans before the base onCreate.
 */
public final class WarplyOffersListFragment_ extends WarplyOffersListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_();
        super.onCreate(savedInstanceState);
    }

    private void init_() {
        mWarplyManager = WarplyManager_.getInstance_(getActivity());
        mUtils = Utils_.getInstance_(getActivity());
    }
}
