/*
 * Shows a player's profile (header, achievements, performance and, for other players, a versus
 * score) and offers actions to report, chat, start a game, or open settings, friends or blocked
 * users. The profile id comes from the arguments set in getNewFragment, and afterViews decides
 * whether it is the signed-in user's own profile. Each onResume or refreshUser fetches the profile
 * in the background. On success, fillData stores it in loadedUser and posts the view filling to
 * the handler. playGame, toChat and toFriends read loadedUser, so they rely on a load having
 * already finished.
 */
package com.drabenex.wordcrack.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drabenex.R;
import com.drabenex.gamescommon.analyticsevent.ChatEvent;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.language.LanguageResourceMapper;
import com.drabenex.gamescommon.profile.ui.BaseProfileFragment;
import com.drabenex.tools.api.exception.BaseAPIException;
import com.drabenex.tools.logging.event.BaseAnalyticsEvent;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.utils.DateUtils;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;
import com.drabenex.wordcrack.chat.ChatActivity;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.localytics.GameCreatedEvent;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Opponent;
import com.drabenex.wordcrack.report.ReportActivity;
import com.drabenex.wordcrack.settings.SettingsActivity;
import com.drabenex.wordcrack.view.ProfileAchievementsView;

import java.util.HashMap;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName="common_profile_fragment")
public class ProfileFragment extends BaseProfileFragment<BaseProfileFragment.Callbacks> {

    /**
     * onActivityResult matches this code to read the remaining blocked count back from the
     * blocked-users screen.
     */
    private static final int BLOCKED_USERS_ACTIVITY_REQUEST_CODE = 1;
    @ViewById
    protected ProfileAchievementsView profile_achievements;

    @Bean
    protected AngryMixDataSource dataSource;

    /**
     * Id of the profile being shown. It falls back to the signed-in user's id when the argument is
     * absent.
     */
    private long consultedUser;
    private boolean isActualUserProfile;
    private Handler handler;
    /**
     * Last profile returned by requestUserInfo. It stays null until the first load succeeds and is
     * replaced on every reload.
     */
    private MixUserDTO loadedUser;

	public static Fragment getNewFragment(long userId, String from) {
		ProfileFragment pf = new ProfileFragment_();
		Bundle args = new Bundle();
        args.putLong("user_id_profile", userId);
        args.putString("profile_from", from);
        pf.setArguments(args);
        return pf;
	}
	
	
	
	@AfterViews
    public void afterViews() {
		// With no id argument, the default equals the signed-in id, so the check below marks this
		// as the user's own profile.
		consultedUser = getArguments().getLong("user_id_profile", mCredentialsManager.getUserId() );
		
		// A Handler built without a Looper binds to the calling thread's looper. fillData posts
		// its view updates through it.
		handler = new Handler();
		if (consultedUser == mCredentialsManager.getUserId()) {
			isActualUserProfile = true;			
		}
		else {
			isActualUserProfile = false;
		}
    }
	
    /**
     * Passes both the signed-in id and consultedUser, so win counts come back relative to the
     * viewer. A loading dialog is shown while the request runs.
     */
    private void requestUserInfo() {
        String loading = getActivity().getString(R.string.loading);
        new AuthDialogErrorManagedAsyncTask<ProfileFragment,MixUserDTO>(loading) {
            @Override
            public Object doInBackground() {
                return dataSource.getProfile(mCredentialsManager.getUserId(), consultedUser);
            }

            @Override
            protected void onException(ProfileFragment currentHost, Exception exception) {
                super.onException(currentHost, exception);
                // A failed load closes the whole hosting activity instead of leaving an empty
                // profile.
                currentHost.getActivity().finish();
            }

            @Override
            protected void onPostExecute(ProfileFragment currentHost, MixUserDTO result) {
                super.onPostExecute(currentHost, result);
                fillData(result);
            }
        }.execute(this);
    }

    private void fillData(final MixUserDTO user) {
    	loadedUser = user;

        // Posting the update to the handler keeps view changes on the handler's thread, whichever
        // thread delivered the result.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // On your own profile there is no opponent, so the versus score is hidden.
                // Otherwise it shows the viewer's wins against the profile owner's wins.
                if(isActualUserProfile) {
                    profileVersus.setVisibility(View.GONE);
                }else{
                    profileVersus.showScore(user.getMyWins(), user.getOpponentWins());
                }

                fillHeader(user);
                fillAchievements(user);
                fillPerformance(user);

                setUserState(user);

                // This runs on every successful load, and each onResume triggers one, so the
                // origin event is tagged again on each return to the screen.
                String from = getArguments().getString("profile_from");
                if (from != null)
                	tagEvent(from);
            }
        });
    }
    
    /**
     * Loads the user again, e.g. once its picture changed (onResume reloads it too).
     */
    @Override
	protected void refreshUser() {
		requestUserInfo();
	}

    private void fillHeader(MixUserDTO user) {
        // Any exception stops the filling at that point and is only printed. Fields after the
        // failing call, including the friend and blocked counts, are left as they were.
        try {
            profileUserHeader.setName(user.getName());
            profileUserHeader.setPicture(user);

            // The small username line is added only when the display name does not start with "@".
            // An empty name makes substring throw, and the catch below absorbs it.
            if(!profileUserHeader.getName().substring(0,1).equals("@")){
                profileUserHeader.setSmallName(user.getVisibleUsername());
            }

            profileUserHeader.setLocation(user.getLocation(), user.getDistance());
            profileUserHeader.setAge(user.getAge());
            // Your own profile takes its nationality from the credentials manager and passes true.
            // Other players use the DTO's value with false.
            if(mCredentialsManager.getUserId() == user.getId()){
                profileUserHeader.setNationality(mCredentialsManager.getNationality(), true);
            }else
                profileUserHeader.setNationality(user.getNationality(), false);

            long dateInMillis;
            String lastPlayedDate;

            // Without stats, a last round or its play date, the "no games" text is shown, with true
            // as the second argument.
            if (user.getStats() != null && user.getStats().getLastRoundStats() != null && user.getStats().getLastRoundStats().getDate() != null) {

                // The server date is turned into milliseconds, then into elapsed text relative to
                // now, which fills the time_ago string.
                dateInMillis = DateUtils.toMillis(user.getStats().getLastRoundStats().getDate());
                lastPlayedDate = DateUtils.toElapsedTime(getResources(), dateInMillis, System.currentTimeMillis());
                profileUserHeader.setLastRound(getResources().getString(R.string.time_ago, lastPlayedDate), false);
            } else
                profileUserHeader.setLastRound(getResources().getString(R.string.no_games), true);
            

            // Maps each language code to its game count, which setFlags uses. If a language
            // appears twice, the later count wins.
            HashMap<String,Long> playedLanguages = new HashMap<String, Long>();

            for (MixUserDTO.GamesByLanguage game : user.getGamesByLanguage()) {
                playedLanguages.put(game.getLanguage(),game.getCount());
            }

            profileUserHeader.setFlags(playedLanguages);

            profileUserButtons.setFriendsCount(user.getFriendsCount());
            profileUserButtons.setBlockedCount(user.getBlockeUsersCount());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fillAchievements(MixUserDTO user){

        if(user != null && user.getStats() != null) {
            // A best-game score of 0 is shown as "-" and no flag is set. The top-round and
            // longest-word checks below follow the same rule.
            if(user.getStats().getBestGamePoints() == 0)
                profile_achievements.setScoreBestGame("-");
            else {
                profile_achievements.setScoreBestGame(String.valueOf(user.getStats().getBestGamePoints()));
                profile_achievements.setFlagBestGame(LanguageResourceMapper.getByCode(Language.get(user.getStats().getBestGameLanguaje()
                        )));
            }

            if(user.getStats().getTopPlayPoints() == 0)
                profile_achievements.setScoreTopRound("-");
            else {
                profile_achievements.setScoreTopRound(String.valueOf(user.getStats().getTopPlayPoints()));
                profile_achievements.setFlagTopRound(LanguageResourceMapper.getByCode(Language.get(user.getStats().getTopPlayLanguaje()
                        )));
            }

            // Preset to "-" and replaced only if the loop below finds a language with a positive
            // score.
            profile_achievements.setScoreHighestWordCount("-");

            if(user.getStats().getLongestWord() == null)
                profile_achievements.setLongestWord("-");
            else{
                profile_achievements.setLongestWord(user.getStats().getLongestWord());
                profile_achievements.setFlagLongestWord(LanguageResourceMapper.getByCode(Language.get(user.getStats().getLongestWordLanguaje()
                        )));
            }

            // Picks the language with the largest score. Because the comparison is strict, a tie
            // keeps the key met first, and values of 0 or less never win. Example: {en: 40, es:
            // 55} gives best "es" and max 55.
            if(user.getStats().getMostPointsSingleWordByLanguaje() != null) {
                String best = null;
                long max = 0;
                for(String key : user.getStats().getMostPointsSingleWordByLanguaje().keySet()) {
                    if(user.getStats().getMostPointsSingleWordByLanguaje().get(key) > max) {
                        best = key;
                        max = user.getStats().getMostPointsSingleWordByLanguaje().get(key);
                    }
                }

                if(best != null) {
                    profile_achievements.setFlagHighestWordCount(LanguageResourceMapper.getByCode(Language.get(best
                            )));
                    profile_achievements.setScoreHighestWordCount(String.valueOf(max));
                }
            }

        } else {
            profile_achievements.setScoreBestGame("-");
            profile_achievements.setScoreTopRound("-");
            profile_achievements.setScoreHighestWordCount("-");
            profile_achievements.setLongestWord("-");
        }

    }

    /**
     * Without a DTO or stats, all three counters show 0.
     */
    private void fillPerformance(MixUserDTO user){

        int resigned = 0;

        if(user!= null && user.getStats()!= null) {
            profilePerformance.setWon(user.getStats().getGamesWon());
            profilePerformance.setLooses(user.getStats().getGamesLost());

            long playedGames = user.getStats().getGamesPlayed();

            // The played > 0 check avoids dividing by zero. The percentage is truncated, not
            // rounded: 7 resigned of 30 played gives 0.2333, shown as 23.
            if(playedGames > 0) {
                float percentage = (float)user.getStats().getGamesResigned()/playedGames;
                resigned = (int) (percentage*100);
            }

            profilePerformance.setResigned(resigned);
        } else{
            profilePerformance.setWon(0);
            profilePerformance.setLooses(0);
            profilePerformance.setResigned(0);
        }
    }

    /**
     * Tagging is skipped when the logger is null. createNewGameTask also calls this from its
     * background work.
     */
    private void tagEvent(BaseAnalyticsEvent event) {
        if (mAnalyticsLogger != null)
        	mAnalyticsLogger.tagEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the profile after returning from settings, chat or
        // another screen.
        requestUserInfo();
    }

	@Override
	public void reportUser() {
        startActivity(ReportActivity.getIntent(getActivity(), consultedUser));
	}

	@Override
	public void playGame() {
        // The opponent comes from loadedUser, and the game language is taken from the device's
        // default locale.
        NewGameDTO newGameDto = new NewGameDTO();
        Opponent opponent = new Opponent();
        opponent.setUserId(loadedUser.getId());
        newGameDto.setOpponent(opponent);
        newGameDto.setLanguage(Language.get(Locale.getDefault().getLanguage()));
        
        createNewGameTask(newGameDto);
	}
	
    private void createNewGameTask(final NewGameDTO dto) {
        String loading = getResources().getString(R.string.loading);
        new AuthDialogErrorManagedAsyncTask<ProfileFragment, Game>(loading) {
            @Override
            public Object doInBackground() {
            	// The GameCreatedEvent is tagged only after createGame returns, so a failed
            	// creation records no event.
            	Game game = dataSource.createGame(mCredentialsManager.getUserId(), dto);
                GameCreatedEvent gameCreated = new GameCreatedEvent();
                gameCreated.setLang(dto.getLanguage().toString());
                gameCreated.setOpponent("profile");
                tagEvent(gameCreated);

                return game;
            }
            
            @Override
            protected void onException(ProfileFragment currentHost, Exception exception) {
                // 406: the opponent only plays with friends
                if(exception instanceof BaseAPIException && ((BaseAPIException) exception).getCode() == 406){
                    // Shows a dialog naming the opponent and turns off the task's generic error
                    // display before delegating to super.onException. Other errors reach super
                    // unchanged.
                    AcceptDialogFragment.newFragment(getResources().getString(R.string.opponent_plays_with_friends_only_title),
                            getResources().getString(R.string.opponent_plays_with_friends_only_desc, loadedUser.getName()),
                            getResources().getString(R.string.accept), null)
                            .show(getFragmentManager(), "new_app_user_dialog");
                    setShowError(false);
                }

                super.onException(currentHost, exception);
            }

            @Override
            protected void onPostExecute(ProfileFragment currentHost, Game game) {
                super.onPostExecute(currentHost, game);
                // The created game is passed to PowerUpsActivity as the serializable "game" extra,
                // and then the profile's host activity is closed.
                Intent i = PowerUpsActivity.getIntent(getActivity());

                Bundle extras = new Bundle();
                extras.putSerializable("game", game);
    			i.putExtras(extras);
    			
    			currentHost.getActivity().startActivity(i);
                currentHost.getActivity().finish();
            }
        }.execute(this);
    }

    @Override
    public void toChat() {
        // The null check skips the chat when the fragment is detached. loadedUser must still be
        // set.
        if(getActivity() != null){
            Intent i = ChatActivity.getIntent(getActivity(), loadedUser.getId(), loadedUser.getName(),false, ChatEvent.ChatEventFrom.PROFILE_BUTTON);
            startActivity(i);
        }
    }

    @Override
    public void toSettings() {
        startActivity(SettingsActivity.createIntent(getActivity()));
    }

    @Override
    public void toBlocked() {
        Intent i = ProfileBlockedUsersActivity.getIntent(getActivity());
        // Started for a result so the blocked count can update right away, without waiting for a
        // reload.
        startActivityForResult(i, BLOCKED_USERS_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void toFriends() {
        startActivity(ProfileFriendsActivity.getIntent(getActivity(), loadedUser.getId(), loadedUser.getVisibleUsername()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The count changes only for an OK result from the blocked-users screen that carries the
        // extra. The -1 sentinel marks a missing value. Every other result goes to the base class.
        if (requestCode == BLOCKED_USERS_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            int noValue = -1;
            int blockedUsersCount = data.getIntExtra("RESULT_INTENT_BLOCKED_USERS_REMAINING", noValue);
            if (blockedUsersCount != noValue) {
                profileUserButtons.setBlockedCount(blockedUsersCount);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
