/*
 * Fragment that reads a show_favorites flag from its arguments and inflates the profile list
 * layout. It sets the header text to either the add-friend or the block label, then starts an
 * authenticated background task. onCreateView must run first, because it sets showFavourites,
 * handler and headerView, which the @AfterViews method and fillData read.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.R;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.logging.event.BaseAnalyticsEvent;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.view.HeaderView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class ProfileListFragment extends NavigationFragment<ProfileListFragment.Callbacks> {
    private boolean showFavourites;
    private Handler handler;

    HeaderView headerView;

    @Bean
    AngryMixDataSource dataSource;

    @Bean
    ErrorMapper errors;

    @Bean
    CredentialsManager credentials;

    @Bean
    AnalyticsLogger mAnalyticsLogger;

    /**
     * The flag is stored in the arguments Bundle under "show_favorites", the same key onCreateView
     * reads, so it survives fragment recreation.
     */
    public static Fragment getNewFragment(boolean showFavorites) {
        Fragment pf = new ProfileListFragment_();
        Bundle args = new Bundle();
        args.putBoolean("show_favorites", showFavorites);
        pf.setArguments(args);
        return pf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is set only when the fragment is built through getNewFragment.
        showFavourites = getArguments().getBoolean("show_favorites");
        View view = inflater.inflate(R.layout.profile_list_fragment, container, false);
        // The Handler is tied to the looper of the thread calling onCreateView, the main thread,
        // so runnables posted by fillData run there.
        handler = new Handler();

        headerView = (HeaderView) view.findViewById(R.id.profile_list_header);

        return view;
    }

    @AfterViews
    void loadInformation() {
        // true gives the add-friend header and false the block header.
        if (showFavourites)
            headerView.setTextOnly(getResources().getString(R.string.player_add_friend));
        else
            headerView.setTextOnly(getResources().getString(R.string.player_block));

        new AuthDialogErrorManagedAsyncTask<ProfileListFragment, MixUserDTO>() {

            @Override
            public MixUserDTO doInBackground() {
                return null;
            }

            @Override
            protected void onException(final ProfileListFragment currentHost,
                                       final Exception exception) {
                super.onException(currentHost, exception);
            }

            @Override
            protected void onPostExecute(final ProfileListFragment currentHost,
                                         final MixUserDTO result) {
                fillData(result);
            }
        }.execute(this);
    }

    private void fillData(MixUserDTO user) {
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return new Callbacks() {
        };
    }

    /**
     * Skips logging when the analytics bean is null.
     */
    private void tagEvent(BaseAnalyticsEvent event) {
        if (mAnalyticsLogger != null) {
            mAnalyticsLogger.tagEvent(event);
        }
    }

    public interface Callbacks {	
}
}
