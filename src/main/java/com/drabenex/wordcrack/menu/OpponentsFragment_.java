/*
 * Builds and wires OpponentsFragment. The nested builder stores a Language under M_LANGUAGE_ARG in
 * the argument bundle, and init_ reads it back into mLanguage in onCreate, ahead of the base
 * onCreate. afterViews then runs from onViewCreated, and findViewById searches the root kept
 * between onCreateView and onDestroyView.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.wordcrack.datasource.AngryMixDataSource_;

import org.androidannotations.api.view.HasViews;

/**
 * Concrete opponents fragment: fills the beans and the mLanguage argument before the base onCreate,
 * and runs afterViews once the view exists.
 */
public final class OpponentsFragment_ extends OpponentsFragment implements HasViews {

    /**
     * Key written by the builder and read back by init_.
     */
    public static final String M_LANGUAGE_ARG = "mLanguage";

    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_();
        super.onCreate(savedInstanceState);
    }

    private void init_() {
        credentials = CredentialsManager_.getInstance_(getActivity());
        dataSource = AngryMixDataSource_.getInstance_(getActivity());
        Bundle args = getArguments();
        // A missing bundle or key leaves mLanguage untouched, so a fragment made without the
        // builder keeps whatever the base class assigns.
        if (args != null && args.containsKey(M_LANGUAGE_ARG)) {
            mLanguage = (Language) args.getSerializable(M_LANGUAGE_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    public static class FragmentBuilder_ {

        private final Bundle args = new Bundle();

        /**
         * A second call replaces the first value; passing null stores null, and init_ then sets
         * mLanguage to null because the key is present.
         */
        public FragmentBuilder_ mLanguage(Language mLanguage) {
            args.putSerializable(M_LANGUAGE_ARG, mLanguage);
            return this;
        }

        public OpponentsFragment build() {
            // The concrete subclass is built even though the return type is the base, so
            // onCreate's wiring runs.
            OpponentsFragment_ fragment = new OpponentsFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
