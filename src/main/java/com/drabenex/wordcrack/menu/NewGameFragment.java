/*
 * Screen for starting a new game. The user picks a language in the flags view, then chooses recent
 * opponents, a random opponent or practice. Recent opponents hands a NewGameDTO holding that
 * language straight to the host through Callbacks. Random opponent first calls the server, and
 * practice takes a stored offline board in the background. Both background tasks show a
 * LoadingDialog and dismiss it on result or error. The opponent-ready and out-of-boards dialogs
 * both target this fragment, so onAccept tells them apart by the stored references.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.R;
import com.drabenex.gamescommon.DrabenexGamesPreferences;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.utils.ViewUtils;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;
import com.drabenex.tools.widgetv2.CustomLinearButton;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.datasource.errorhandler.AngryMixException;
import com.drabenex.wordcrack.dialog.LoadingDialog;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.manager.OfflineBoard;
import com.drabenex.wordcrack.manager.OfflineBoardsManager;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.GameStatus;
import com.drabenex.wordcrack.model.PracticeGame;
import com.drabenex.wordcrack.view.MultipleFlagsView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class NewGameFragment extends NavigationFragment<NewGameFragment.Callbacks> implements AcceptDialogFragment.IDialogOnAcceptListener {
	private CustomLinearButton friendsButton;
	private CustomLinearButton practiceModeButton;
	private CustomLinearButton randomOpponentButton;

	@Bean
	ErrorMapper errors;

	@Bean
	DrabenexGamesPreferences mPreferences;

	@Bean
	CredentialsManager credentials;

	@Bean
	AngryMixDataSource dataSource; 

	@Bean
	AnalyticsLogger mAnalyticsLogger;

	private CustomFontTextView selectOpponentView;

	/**
	 * Created in onCreateView with the activity as context, and used from the practice background
	 * task.
	 */
	private OfflineBoardsManager offlineBoardsManager;
	/**
	 * dialog holds the latest opponent-ready dialog, and outOfBoardsDialog holds the out-of-boards
	 * dialog until it is accepted.
	 */
	private AcceptDialogFragment dialog;
	private AcceptDialogFragment outOfBoardsDialog;
	private View view;

	private MultipleFlagsView multipleFlagsView;
	
	private View.OnClickListener findUsernameListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			NewGameDTO newGameDto = new NewGameDTO();
			newGameDto.setLanguage(multipleFlagsView.getLanguage());
			mCallbacks.onFindByUsernameOrEmail(newGameDto);
		}
	};

	/**
	 * Sends only the selected language; the opponent is chosen later by the host.
	 */
	private View.OnClickListener findRecentOpponentListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			NewGameDTO newGameDto = new NewGameDTO();
			newGameDto.setLanguage(multipleFlagsView.getLanguage());
			mCallbacks.onRecentOpponents(newGameDto);
		}
	};

	/**
	 * Saves the chosen language before the request, and asks for smart play.
	 */
	private View.OnClickListener randomOpponentListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MultipleFlagsView.saveLastLanguage(getActivity());

			NewGameDTO newGameDto = new NewGameDTO();
			newGameDto.setLanguage(multipleFlagsView.getLanguage());
			newGameDto.setSmartPlay(Boolean.TRUE);
			createRandomGameTask(newGameDto);
		}
	};

	private View.OnClickListener practiceListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			createPracticeGameTask(multipleFlagsView.getLanguage());
		}
	};



	/**
	 * The argument key must match the one read in loadInformation. An ArrayList can be stored with
	 * putSerializable because it is Serializable.
	 */
	public static Fragment getNewFragment(ArrayList<String> availableLanguages) {
		NewGameFragment fragment = new NewGameFragment_();
		Bundle args = new Bundle();
		args.putSerializable("AVAILABLE_LANGUAGES", availableLanguages);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.new_game_fragment, container, false);
		
		multipleFlagsView = (MultipleFlagsView) view.findViewById(R.id.new_game_multiple_flags);
		friendsButton = (CustomLinearButton) view.findViewById(R.id.button_friends_opponent);
		practiceModeButton =  (CustomLinearButton) view.findViewById(R.id.button_practice_mode);
		randomOpponentButton =  (CustomLinearButton) view.findViewById(R.id.button_random_opponent);
		selectOpponentView =  (CustomFontTextView) view.findViewById(R.id.new_game_title_opponents);
		// The manager is built here, so it exists before any button can start the practice task.
		offlineBoardsManager = new OfflineBoardsManager(getActivity());
		
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds the view's drawables, then asks the VM to collect garbage.
		ViewUtils.unbindDrawables(view);
		System.gc();
	}

	/**
	 * Uses the view fields assigned in onCreateView, so those lookups must run first.
	 */
	@AfterViews
	void loadInformation() {
		
		// The friends button opens recent opponents, not the username search.
		friendsButton.setOnClickListener(findRecentOpponentListener);
		practiceModeButton.setOnClickListener(practiceListener);
		randomOpponentButton.setOnClickListener(randomOpponentListener);
		StringBuffer sb = new StringBuffer();
		sb.append(getString(R.string.select));
		sb.append(" ");
		sb.append(getString(R.string.opponent));
		selectOpponentView.setText(sb);
		
		// The list saved under AVAILABLE_LANGUAGES by getNewFragment is read back and cast
		// unchecked.
		multipleFlagsView.setAvailableLanguages((ArrayList<String>) getArguments().getSerializable("AVAILABLE_LANGUAGES"));
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// The Handler is bound to the main looper because onResume runs there, so the initial flag
		// selection runs on the UI thread 100 ms after resume.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				multipleFlagsView.getInitialFlagSelection();

			}
		}, 100);
	}

	/**
	 * Takes a board for the language. If one exists, the store is then refreshed to restock. If
	 * none exists, it refreshes with this language as preferred and retries once. When both
	 * attempts fail, the game is returned with no board.
	 */
	private void createPracticeGameTask(final Language language) {
		final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
		new AuthDialogErrorManagedAsyncTask<NewGameFragment, PracticeGame>() {

			@Override
			public PracticeGame doInBackground() {

				PracticeGame game = new PracticeGame(language.toString());
				OfflineBoard result = null;
				try {
					result = offlineBoardsManager.getBoard(language.toString());
					// An exception thrown by this refresh goes to onException instead of the game
					// being returned.
					offlineBoardsManager.refreshBoards(dataSource);
				} catch (OfflineBoardsManager.NoMoreBoardsException nmb) {
					// Passing the language ensures it is downloaded even when it has no stored
					// rows at all.
					offlineBoardsManager.refreshBoards(dataSource, language.toString());
					try {
						result = offlineBoardsManager.getBoard(language.toString());
					} catch (OfflineBoardsManager.NoMoreBoardsException e) {
					}
				}

				if (result != null) {
					game.setBoard(result);
					game.setLangDistribution(result.getLangDistribution());
				}

				return game;
			}

			@Override
			protected void onException(NewGameFragment currentHost, Exception exception) {
				loadingDialog.dismiss();
				super.onException(currentHost, exception);
			}

			@Override
			protected void onPostExecute(NewGameFragment currentHost, PracticeGame result) {
				// With no board, the first practice attempt ever shows nothing, and later attempts
				// show the out-of-boards dialog. For example, a first try offline shows no dialog
				// but sets FIRST_PRACTICE to false, so a second failed try shows the dialog. The
				// flag is cleared after every completed task.
				loadingDialog.dismiss();
				if (result.getBoard() == null) {
					boolean isFirstTry = mPreferences.getBoolean("FIRST_PRACTICE", true);
					if (!isFirstTry) {
						showOutOfOfflineBoardsDialog();
					}
				} else {
					mCallbacks.onPractice(result);
				}
				mPreferences.putBoolean("FIRST_PRACTICE", false);
			}
		}.execute(this);
	}

	private void showOutOfOfflineBoardsDialog() {
		AcceptDialogFragment dialog = AcceptDialogFragment.newFragment(getString(R.string.practice_mode), getString(R.string.no_more_boards), getString(R.string.ok), null);
		dialog.setTargetFragment(this, 0);
		// The reference is kept so that onAccept can recognize this dialog.
		outOfBoardsDialog = dialog;
		dialog.show(getActivity().getSupportFragmentManager(), null);
	}

	private void createRandomGameTask(final NewGameDTO newGameDto) {
		final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
		new AuthDialogErrorManagedAsyncTask<NewGameFragment, Game>() {

			@Override
			public Game doInBackground() {

				return dataSource.randomOpponent(credentials.getUserId(), newGameDto);

			}

			@Override
			protected void onException(NewGameFragment currentHost, Exception exception) {
				// The default of -1 stands for exceptions that carry no AngryMix code.
				int error = -1;

				if (exception instanceof AngryMixException) {
					error = ((AngryMixException) exception).getCode();
				}
				// Code 412 shows the same opponent-ready dialog as the waiting result in
				// onPostExecute. setShowError(false) runs before super.onException so the generic
				// error display is suppressed.
				if (error == 412) {
					dialog = AcceptDialogFragment.newFragment(getString(R.string.button_random_opponent), getString(R.string.opponent_ready), getString(R.string.ok), null);
					dialog.setTargetFragment(NewGameFragment.this, 0);
					dialog.show(getActivity().getSupportFragmentManager(), null);
					setShowError(false);
				}
				loadingDialog.dismiss();
				super.onException(currentHost, exception);
			}

			@Override
			protected void onPostExecute(NewGameFragment currentHost, Game result) {
				loadingDialog.dismiss();
				// A RANDOM game with no opponent and id 0 shows the opponent-ready dialog. Any
				// other result goes to the host, including null.
				if (result != null && result.getGameStatus() == GameStatus.RANDOM && result.getOpponent() == null && result.getId() == 0) {
					dialog = AcceptDialogFragment.newFragment(getString(R.string.button_random_opponent), getString(R.string.opponent_ready), getString(R.string.ok), null);
					dialog.setTargetFragment(NewGameFragment.this, 0);
					dialog.show(getActivity().getSupportFragmentManager(), null);
				} else {
					mCallbacks.onRandomOpponent(result);
				}

			}
		}.execute(this);
	}

	/**
	 * Host hooks that receive the chosen language or the created game.
	 */
	public interface Callbacks {
		void onFindByUsernameOrEmail(NewGameDTO newGameDto);

		void onRecentOpponents(NewGameDTO newGameDto);

		void onFacebookFriends(NewGameDTO newGameDto);

		void onRandomOpponent(Game result);

		void onPractice(PracticeGame practiceGame);
	}

	/**
	 * The out-of-boards dialog also targets this fragment, so accepting it also lands here; it is
	 * only dismissed. The dialog field holds only the random-opponent dialog.
	 */
	@Override
	public void onAccept(Bundle args) {
		// A stale reference to an out-of-boards dialog that is no longer added falls through to
		// the random-opponent branch.
		if (outOfBoardsDialog != null && outOfBoardsDialog.isAdded()) {
			outOfBoardsDialog.dismiss();
			outOfBoardsDialog = null;
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		// The host receives null here, not a game.
		mCallbacks.onRandomOpponent(null);
	}
	
	@Override
	public NewGameFragment.Callbacks getDummyCallbacks() {
		return new Callbacks() {

			@Override
			public void onRecentOpponents(NewGameDTO newGameDto) { }

			@Override
			public void onRandomOpponent(Game result) {}

			@Override
			public void onPractice(PracticeGame practiceGame) {}

			@Override
			public void onFindByUsernameOrEmail(NewGameDTO newGameDto) { }

			@Override
			public void onFacebookFriends(NewGameDTO newGameDto) { }
			
		};
	}
}
