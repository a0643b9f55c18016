/*
 * Gives ShopFragment its beans from getInstance_ calls on the host activity before the base
 * onCreate runs. findViewById searches the root view that the base onCreateView returns. That root
 * is dropped after onDestroyView, so lookups then give null.
 */
package com.drabenex.wordcrack.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.tools.utils.AppUtils_;
import com.drabenex.wordcrack.model.Owner_;
import com.drabenex.wordcrack.utils.sounds.SoundManager_;

import org.androidannotations.api.view.HasViews;

/**
 * Concrete coin shop: fills the beans before the base onCreate, since onCreateView already reads
 * the owner's coins.
 */
public final class ShopFragment_ extends ShopFragment implements HasViews {

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields must be set before super.onCreate, and onCreateView, which reads the owner, comes
        // later still.
        init_();
        super.onCreate(savedInstanceState);
    }

    private void init_() {
        mAppUtils = AppUtils_.getInstance_(getActivity());
        mErrorMapper = ErrorMapper_.getInstance_(getActivity());
        owner = Owner_.getInstance_(getActivity());
        mAnalyticsLogger = AnalyticsLogger_.getInstance_(getActivity());
        soundManager = SoundManager_.getInstance_(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only after the base has torn down its views, so the base can still look them up
        // during onDestroyView.
        contentView_ = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        // A lookup before onCreateView or after onDestroyView yields null rather than a view from
        // an old layout.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }
}
