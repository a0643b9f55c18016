package com.drabenex.wordcrack.menu;

import android.os.Bundle;

import com.drabenex.wordcrack.model.Owner_;

/**
 * Concrete power-ups help page: fills the bean before the base onCreate.
 */
public final class PowerUpsHelpFragment_ extends PowerUpsHelpFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        owner = Owner_.getInstance_(getActivity());
        super.onCreate(savedInstanceState);
    }
}
