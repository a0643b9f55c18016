/*
 * Game fragment that sets its eight collaborators from their getInstance_ methods and keeps the
 * view it creates for lookups. init_ runs first in onCreate and ends with initialize once every
 * field is set. onCreateView records the base class's view so that findViewById searches within
 * it.
 */
package com.drabenex.wordcrack.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.datasource.DtoPersistanceManager_;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.gamescommon.mediation.MediationManager_;
import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.wordcrack.datasource.AngryMixDataSource_;
import com.drabenex.wordcrack.model.Owner_;
import com.drabenex.wordcrack.utils.sounds.SoundManager_;

public final class GameFragment_
    extends GameFragment
{

    private View contentView_;

    /**
     * Needs the fragment attached, because each lookup passes getActivity as the context.
     */
    private void init_() {
        this.owner = Owner_.getInstance_(getActivity());
        this.mAnalyticsLogger = AnalyticsLogger_.getInstance_(getActivity());
        this.soundManager = SoundManager_.getInstance_(getActivity());
        this.errors = ErrorMapper_.getInstance_(getActivity());
        this.credentialsManager = CredentialsManager_.getInstance_(getActivity());
        this.dataSource = AngryMixDataSource_.getInstance_(getActivity());
        this.mDtoPersistanceManager = DtoPersistanceManager_.getInstance_(getActivity());
        this.mMediationManager = MediationManager_.getInstance_(getActivity());
        // Called last, after every field above has been set.
        initialize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Beans are set before super.onCreate so the base onCreate already sees them.
        init_();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so findViewById searches only under this fragment's own view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    public View findViewById(int id) {
        // Null until onCreateView has run.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

}
