/*
 * Routes HelpDetailFragment's view lookups through the root that its own onCreateView returns.
 * contentView_ holds that root from onCreateView until onDestroyView, and findViewById answers
 * null outside that span.
 */
package com.drabenex.wordcrack.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.tools.errormapper.ErrorMapper_;

import org.androidannotations.api.view.HasViews;

/**
 * Concrete HelpDetailFragment: fills the bean before the base onCreate, and runs loadInformation once the view
 * exists.
 */
public final class HelpDetailFragment_ extends HelpDetailFragment implements HasViews {

    /**
     * Null before the first onCreateView and again after each onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_();
        super.onCreate(savedInstanceState);
    }

    private void init_() {
        errors = ErrorMapper_.getInstance_(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, so the root is already stored and findViewById
        // resolves inside loadInformation.
        loadInformation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        // The unchecked cast lets callers assign the result to any View subtype; a mismatch throws
        // at the caller's assignment, not here.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }
}
