/*
 * Subclass of RecentOpponentFragment, itself a FindUserFragment, that fills both its own fields
 * and the same-named parent fields in onCreate. It then follows FindUserFragment_: loadInformation
 * runs from onCreateView, and lookups go against the latest root.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.tools.Utils_;
import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.wordcrack.datasource.AngryMixDataSource_;
import com.drabenex.wordcrack.utils.sounds.SoundManager_;

public final class RecentOpponentFragment_
    extends RecentOpponentFragment
{

    /**
     * Kept from the latest onCreateView and never reset in this class.
     */
    private View contentView_;

    /**
     * RecentOpponentFragment's beans hide FindUserFragment's fields of the same names; both sets
     * are filled, since the inherited list, tasks and listeners read the parent's.
     */
    private void init_() {
        // Writing through a FindUserFragment-typed reference reaches the hidden parent fields,
        // because Java picks a field by the reference's static type.
        FindUserFragment parent = this;
        parent.soundManager = SoundManager_.getInstance_(getActivity());
        parent.dataSource = AngryMixDataSource_.getInstance_(getActivity());
        parent.credentials = CredentialsManager_.getInstance_(getActivity());
        parent.utils = Utils_.getInstance_(getActivity());
        parent.errors = ErrorMapper_.getInstance_(getActivity());
        parent.analytics = AnalyticsLogger_.getInstance_(getActivity());
        // The mirror copies references, so each of dataSource, credentials, utils and errors
        // points to one object on both sides; soundManager and analytics are set on the parent
        // side only.
        this.dataSource = parent.dataSource;
        this.credentials = parent.credentials;
        this.utils = parent.utils;
        this.errors = parent.errors;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        loadInformation();
        return contentView_;
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

}
