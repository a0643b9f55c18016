/*
 * Dialog that shows one user's name and icon with a row of language flags. When Play is pressed it
 * creates a game against that user on a background task, opens the power-ups screen and finishes
 * the hosting activity. The target user must be set through newInstance or setPlayer before the
 * view is created, because onCreateView reads it for the name and icon, and playGame reads its id.
 * Views are bound and buttons wired in onCreateView, and onResume later asks the flags view for
 * its first selection.
 */
package com.drabenex.wordcrack.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.drabenex.R;
import com.drabenex.gamescommon.DrabenexGamesPreferences;
import com.drabenex.gamescommon.dashboard.UserIconPopulator;
import com.drabenex.gamescommon.datasource.DtoPersistanceManager;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.tools.api.exception.BaseAPIException;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;
import com.drabenex.tools.widget.dialog.BaseDialogFragment;
import com.drabenex.tools.widgetv2.CustomFontButton;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.menu.PowerUpsActivity;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Opponent;
import com.drabenex.wordcrack.view.MultipleFlagsView;

import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class MiniNewGameDialog extends BaseDialogFragment {
//simillar to the dialog showed when creating a new game
    protected MultipleFlagsView flagsLayout;
    protected ViewSwitcher userIcon;
    protected CustomFontTextView txtName;
    protected CustomFontTextView txtLocation;
    protected CustomFontTextView txtKm;
    protected CustomFontTextView txtAge;
    protected CustomFontButton btnPlay;
    protected ImageButton btnClose;
    protected ImageView normalModeButtonTick;
    protected ImageView fastModeButtonTick;
    public static final String AVAILABLE_LANGUAGUES_KEY="available_languages";

    protected UserDTO player;
    LinearLayout lytMng;


    @Bean
    DrabenexGamesPreferences mPreferences;

    @Bean
    AnalyticsLogger mAnalyticsLogger;

    @Bean
    CredentialsManager credentials;

    @Bean
    DtoPersistanceManager dtoPersistanceManager;

    @Bean
    AngryMixDataSource mDataSource;

    @Bean
    ErrorMapper errors;


    private UserIconPopulator mUserIconPopulator;

    private ArrayList<String> available_languages;



    public static MiniNewGameDialog newFragment() {
        // MiniNewGameDialog_ is the subclass that AndroidAnnotations generates for this
        // @EFragment; it injects the @Bean fields, which stay null if the base class is
        // constructed directly.
        MiniNewGameDialog fragment = new MiniNewGameDialog_();
        return fragment;

    }

    /**
     * The dialog for playing against the given user.
     */
    public static MiniNewGameDialog newInstance(UserDTO user) {
        MiniNewGameDialog fragment = newFragment();
        fragment.setPlayer(user);
        return fragment;
    }

    /**
     * Host that opens the power-ups screen for a created game and closes this dialog.
     */
    public interface Listener {
        void openPowerUps(Game game);

        void dismissMiniNewGame();
    }

    /**
     * Host that shows this dialog for a user, is told of the created game, and closes the dialog.
     */
    public interface MiniNewGameListener {
        void showMiniNewGame(UserDTO userDTO);

        void onGameCreated(Game game);

        void dismissMiniNewGame();
    }

    public void setPlayer(UserDTO p) {
        player = p;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.mini_new_game,container);

        flagsLayout=(MultipleFlagsView)view.findViewById(R.id.mngflagslayout);




        btnPlay=(CustomFontButton) view.findViewById(R.id.mini_play);
        btnClose=(ImageButton)view.findViewById(R.id.mini_close);

        userIcon=(ViewSwitcher)view.findViewById(R.id.mng_user_icon);

        txtName=(CustomFontTextView)view.findViewById(R.id.mini_game_name);
        txtLocation=(CustomFontTextView)view.findViewById(R.id.mini_game_location);
        txtKm=(CustomFontTextView)view.findViewById(R.id.mini_game_km);
        txtAge=(CustomFontTextView)view.findViewById(R.id.mini_game_age);


        lytMng=(LinearLayout)view.findViewById(R.id.lytmng);


        // A touch outside the dialog dismisses it, the same as the close button.
        getDialog().setCanceledOnTouchOutside(true);



        mUserIconPopulator=new UserIconPopulator();

        flagsLayout.setContext(getActivity());


        // These are the language codes offered by the flags view. Arrays.asList gives a fixed-size
        // list, so it is copied into an ArrayList before being handed over.
        String[] langs={"ES","EN","FR","IT","CA","PT-BR","DE","GA","RU","EU","PT","NW","EN-UK","SV","NL"};


        available_languages=new ArrayList<String>(Arrays.asList(langs));

        flagsLayout.setAvailableLanguages(available_languages);


        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playGame();
            }
        });




        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });



        fillPlayerInfo();

        mUserIconPopulator.displayIconImage(userIcon, player);
        return view;
    }

    private void fillPlayerInfo() {
        // A null player makes player.getName() throw, which is caught here, so the name view keeps
        // whatever text the layout gave it.
        try{
        txtName.setText(player.getName());
        }catch(NullPointerException npe){
            //no name here
        }
    }

    private void playGame() {
        final NewGameDTO newGameDto=new NewGameDTO();
        // The game language is whichever flag the flags view reports as selected when Play is
        // pressed.
        newGameDto.setLanguage(flagsLayout.getLanguage());

        Opponent opp=new Opponent();
        // Only the user id identifies the opponent; a null player throws here before any request
        // is sent.
        opp.setUserId(player.getId());
        newGameDto.setOpponent(opp);




        String loading= getResources().getString(R.string.loading);
        // The task runs with this dialog as host, which comes back as currentHost in the
        // callbacks; the loading string is passed to the task's constructor.
        new AuthDialogErrorManagedAsyncTask<MiniNewGameDialog, Game>(loading) {

            @Override
            public Game doInBackground() throws Exception {
                // Creates the game under the logged-in user's id, read from the credentials
                // manager.
                final Game game = mDataSource.createGame(credentials.getUserId(), newGameDto);
                return game;
            }


            @Override
            protected void onException(MiniNewGameDialog currentHost, Exception e) {
                // An API error with code 406 is answered with an accept dialog built from the
                // opponent_plays_with_friends_only texts, naming the opponent by visible username.
                // setShowError(false) is called before the base handler runs, so that handler sees
                // the flag cleared.
                if (e instanceof BaseAPIException && ((BaseAPIException) e).getCode() == 406) {
                    AcceptDialogFragment.newFragment(getResources().getString(R.string.opponent_plays_with_friends_only_title), getResources().getString(R.string.opponent_plays_with_friends_only_desc, player.getVisibleUsername()), getResources().getString(R.string.accept),null).show(getFragmentManager(), "new_app_user_dialog");
                    setShowError(false);

                }
                // The base handler runs for every exception, 406 included.
                super.onException(currentHost, e);
            }



            @Override
            protected void onPostExecute(MiniNewGameDialog currentHost, Game game) {
                // After the base handling, the created game is passed to PowerUpsActivity as a
                // Serializable extra under the key "game". The activity hosting this dialog is
                // finished once the new one has been started.
                super.onPostExecute(currentHost, game);
                Intent intent = PowerUpsActivity.getIntent(getActivity());
                Bundle bundle = new Bundle();
                bundle.putSerializable("game", game);
                intent.putExtras(bundle);
                currentHost.getActivity().startActivity(intent);
                currentHost.getActivity().finish();
            }


        }.execute(MiniNewGameDialog.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Handler binds to the looper of the thread running onResume, so the flag query runs
        // on that thread 100 ms later, after onResume has returned.
        Handler handler=new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flagsLayout.getInitialFlagSelection();
            }
        },100);

    }
}
