/*
 * Subclass of MiniNewGameDialog whose only job is to assign six inherited collaborators at the
 * start of onCreate, each from a getInstance_ call given the host activity.
 */
package com.drabenex.wordcrack.game;

import android.os.Bundle;

import com.drabenex.gamescommon.DrabenexGamesPreferences_;
import com.drabenex.gamescommon.datasource.DtoPersistanceManager_;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.wordcrack.datasource.AngryMixDataSource_;

public final class MiniNewGameDialog_
    extends MiniNewGameDialog
{

    /**
     * Every lookup passes getActivity(), so this must run only once the dialog is attached to an
     * activity; before that, getActivity() returns null.
     */
    private void init_() {
        this.mPreferences = DrabenexGamesPreferences_.getInstance_(getActivity());
        this.mAnalyticsLogger = AnalyticsLogger_.getInstance_(getActivity());
        this.credentials = CredentialsManager_.getInstance_(getActivity());
        this.dtoPersistanceManager = DtoPersistanceManager_.getInstance_(getActivity());
        this.mDataSource = AngryMixDataSource_.getInstance_(getActivity());
        this.errors = ErrorMapper_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Beans are set before super.onCreate so the base onCreate already sees them.
        init_();
        super.onCreate(savedInstanceState);
    }

}
