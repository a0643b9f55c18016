/*
 * Adds the generated parts to BigPictureDialog. The builder stores the user in the argument
 * bundle, and onCreate copies it back into mUser before the superclass runs. onCreateView inflates
 * big_picture_fragment unless the superclass already returned a view. onViewCreated binds the
 * three views and then calls initialize, so initialize can rely on them. findViewById searches
 * only this fragment's content view, returning null before it exists and after onDestroyView.
 */
package com.drabenex.gamescommon.profile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drabenex.R;
import com.drabenex.gamescommon.IUserPopulable;

import org.androidannotations.api.view.HasViews;

import java.io.Serializable;

/**
 * Full-screen picture dialog: reads the user argument, shows big_picture_fragment and binds its
 * views before initialize runs. The user must be Serializable to travel as an argument.
 */
public final class BigPictureDialog_ extends BigPictureDialog implements HasViews {

    public static final String M_USER_ARG = "mUser";

    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments or no user key, mUser keeps whatever value it already had.
        if (args != null && args.containsKey(M_USER_ARG)) {
            mUser = (IUserPopulable) args.getSerializable(M_USER_ARG);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the layout is only inflated as a fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.big_picture_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loading = (ProgressBar) findViewById(R.id.loading);
        bigPicture = (ImageView) findViewById(R.id.bigPicture);
        smallPicture = (ImageView) findViewById(R.id.smallPicture);
        initialize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so findViewById returns null once the view is gone.
        contentView_ = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    public static class FragmentBuilder_ {

        private final Bundle args = new Bundle();

        public FragmentBuilder_ mUser(IUserPopulable mUser) {
            // The cast throws ClassCastException right here when the user is not Serializable.
            args.putSerializable(M_USER_ARG, (Serializable) mUser);
            return this;
        }

        public BigPictureDialog build() {
            BigPictureDialog_ fragment = new BigPictureDialog_();
            // The fragment shares this builder's bundle.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
