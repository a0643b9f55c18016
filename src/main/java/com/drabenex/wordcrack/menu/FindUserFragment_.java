/*
 * FindUserFragment subclass that assigns six collaborators in onCreate and starts loadInformation
 * from onCreateView. contentView_ is set on each onCreateView and is not reset anywhere in this
 * class, and the untyped findViewById searches it.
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

public final class FindUserFragment_
    extends FindUserFragment
{

    /**
     * Root of the latest onCreateView; stays null until the first one.
     */
    private View contentView_;

    /**
     * Six lookups via getActivity(); RecentOpponentFragment_ repeats them and mirrors four of the
     * results into its own same-named fields.
     */
    private void init_() {
        this.soundManager = SoundManager_.getInstance_(getActivity());
        this.dataSource = AngryMixDataSource_.getInstance_(getActivity());
        this.credentials = CredentialsManager_.getInstance_(getActivity());
        this.utils = Utils_.getInstance_(getActivity());
        this.errors = ErrorMapper_.getInstance_(getActivity());
        this.analytics = AnalyticsLogger_.getInstance_(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Beans are set before super.onCreate so the base onCreate already sees them.
        init_();
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every onCreateView, so loading starts only after the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Called before the root is returned to the framework, so it runs ahead of onViewCreated
        // but can already reach views through findViewById.
        loadInformation();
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
