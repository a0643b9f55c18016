package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Shown while the game starts once the power-ups are chosen: a progress indicator only.
 */
public class PowerUpsLoadingFragment extends Fragment {

    public interface PowerUpsLoadingListener {
    }

    public static Fragment newInstance() {
        return new PowerUpsLoadingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(inflater.getContext());
    }
}
