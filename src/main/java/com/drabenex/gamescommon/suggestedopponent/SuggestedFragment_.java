/*
 * Sets the data source singleton in onCreate, before the base onCreate runs, so it is ready when
 * onActivityCreated starts the load; getNewFragment ignores its Context.
 */
package com.drabenex.gamescommon.suggestedopponent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drabenex.gamescommon.datasource.CommonDataSource_;

/**
 * Suggested opponents list: fills the data source before the base onCreate.
 */
public final class SuggestedFragment_ extends SuggestedFragment {

    public static Fragment getNewFragment(Context context) {
        return new SuggestedFragment_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_();
        super.onCreate(savedInstanceState);
    }

    private void init_() {
        mCommonDataSource = CommonDataSource_.getInstance_(getActivity());
    }
}
