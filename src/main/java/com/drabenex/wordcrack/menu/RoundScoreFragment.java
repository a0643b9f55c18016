/*
 * Shows the result of one round of a word game: a scrolling roulette list of the board's words, a
 * miniboard and score breakdown for whichever word sits at the list's centre, and both players'
 * scores for the round. After the views are bound, loadInformation reads the arguments; a practice
 * game supplies its stored round directly, while other games fetch the game (when only an id was
 * given) and then the round in background tasks. fillData then builds two adapters, one for every
 * word on the board and one for the words either player scored. The scroll listener follows the
 * centred row and calls fillDetails, and the toggle button swaps between the two adapters.
 * Continuing refetches the game and hands it to the host through Callbacks, and a notification for
 * the same game or opponent reruns the load.
 */
package com.drabenex.wordcrack.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.drabenex.R;
import com.drabenex.gamescommon.analyticsevent.ChatEvent;
import com.drabenex.gamescommon.analyticsevent.ProfileEvent;
import com.drabenex.gamescommon.datasource.NotificationDataSource;
import com.drabenex.gamescommon.language.LanguageResourceMapper;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.notification.INotificationListener;
import com.drabenex.gamescommon.notification.NotificationListenerBinder;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.tools.social.twitter.TwitterManager;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.utils.ViewUtils;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widgetv2.CustomFontButton;
import com.drabenex.tools.widgetv2.CustomLinearButton;
import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsEvent;
import com.drabenex.wordcrack.chat.ChatActivity;
import com.drabenex.wordcrack.chat.IChatAlerts;
import com.drabenex.wordcrack.controller.BoardController;
import com.drabenex.wordcrack.controller.BoardWord;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dialog.LoadingDialog;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.PracticeGame;
import com.drabenex.wordcrack.model.Round;
import com.drabenex.wordcrack.model.ScoreWord;
import com.drabenex.wordcrack.utils.AndengineUtils;
import com.drabenex.wordcrack.utils.ApiDataSourceUtils;
import com.drabenex.wordcrack.utils.LangDistribution;
import com.drabenex.wordcrack.utils.sounds.SoundManager;
import com.drabenex.wordcrack.view.HeaderView;
import com.drabenex.wordcrack.view.MiniboardView;
import com.drabenex.wordcrack.view.RouletteListView;
import com.drabenex.wordcrack.view.RoundScoreItem;
import com.drabenex.wordcrack.view.RoundScoreUserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class RoundScoreFragment extends NavigationFragment<RoundScoreFragment.Callbacks> implements INotificationListener {

	/**
	 * True while the list shows allWordsAdapter; flipped by toggleAllWordsListener and reset by
	 * loadRound once the round arrives.
	 */
	private boolean isShowingAllWords = false;

	/**
	 * Host contract; fillData's chat action and continueToGameScore call it through mCallbacks,
	 * and getDummyCallbacks supplies a no-op version.
	 */
	public interface Callbacks {

		void onRoundScoreContinue(Game game);

		void onRoundScoreChat(long game_id, long user_id,String opponent_username);

	}

	@Bean
	SoundManager soundManager;

	@Bean
	AngryMixDataSource dataSource;

	private View view;
	private Round round;
	private Game game;

	/**
	 * Read from the arguments with a default of 1; used both in the header title and as the round
	 * to fetch.
	 */
	private int roundNumber;

	ListView roundWordsView;
	HeaderView headerView;
	/**
	 * Both adapters wrap the same ListViewWord objects; the played one holds only rows that either
	 * player scored.
	 */
	private MyListAdapter playedWordsAdapter;
	private MyListAdapter allWordsAdapter;

	/**
	 * Rows point back into this array through ListViewWord.index, which is a word's position here
	 * before sorting, so RoundScoreItem.getIndex maps a centred row to its BoardWord.
	 */
	private BoardWord[] allWords;
	/**
	 * Holds an empty array, not null, when the round has no turn for this user, so wasUsed and
	 * getPlayerScore can loop without a check.
	 */
	private BoardWord[] userPlayedWords;

	private ImageView languageFlagImage;
	
	/**
	 * Supplies the user id for every data-source call; the second instance below is only used for
	 * opening the user's own profile.
	 */
	@Bean
	CredentialsManager credentialsManager;

	@Bean
	CredentialsManager credentials;
	
	@Bean
	FacebookManager facebookManager;

	@Bean
	TwitterManager twitterManager;

	@Bean
	LoginDataSource loginDataSource;
	
	@Bean
	NotificationListenerBinder notificationBinder;

	/**
	 * Index into allWords of the word now in the details panel; it starts at -1 so the first
	 * centred row always fills the panel.
	 */
	private int wordDisplayedIndex = -1;

	@Bean
	NotificationDataSource mNotificationDataSource;

	@Bean
	AnalyticsLogger mAnalyticsLogger;

	@Bean
	ErrorMapper errors;
	
	@Bean
	ErrorMapper errorMapper;

	private LoadingDialog loadingDialog;

	private View.OnClickListener onContinueListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			continueToGameScore();

		}
	};

	private MiniboardView miniboard;
	private CustomLinearButton toggleShowAll;
	private CustomFontTextView toggleShowAllDescription, toggleShowAllAmount;

	private CustomFontTextView detailTableWord, detailTableLetterPoints, detailTableDoubleTripleCount, detailTableWordLenght,
			detailTablePowerUpBonus, detailTableTotal;

	private RoundScoreUserInfo userInfo;
	private CustomFontButton continueButton;

	/* releases the view's drawables and requests a garbage collection */
	@Override
	public void onDestroy() {
		// The loading dialog is dismissed if still showing, for example when the screen closes
		// while a load is running.
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		ViewUtils.unbindDrawables(view);
		System.gc();
	}

	/**
	 * Creates the generated RoundScoreFragment_ subclass with only a game id, so loadInformation
	 * must fetch the game before the round; the instance is kept across configuration changes.
	 */
	public static Fragment getNewFragment(long game_id, int roundNumber) {
		Fragment f = new RoundScoreFragment_();
		Bundle args = new Bundle();
		args.putLong("game_id", game_id);
		args.putInt("round_number", roundNumber);
		f.setArguments(args);
		f.setRetainInstance(true);
		return f;
	}

	/**
	 * Passes the whole game instead; when its id is the practice id it must be a PracticeGame,
	 * because loadInformation and fillData cast it.
	 */
	public static Fragment getNewFragment(Game game, int roundNumber) {
		Fragment f = new RoundScoreFragment_();
		Bundle args = new Bundle();
		args.putSerializable("game", game);
		args.putInt("round_number", roundNumber);
		f.setArguments(args);
		f.setRetainInstance(true);
		return f;
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		// Cached from the last onScroll so fixListPosition, which only receives the view, knows
		// which rows are on screen.
		private int visibleItemCount;
		private int firstVisibleItem = -1;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Snapping waits for the idle state so a fling or drag is not interrupted mid-motion.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (view instanceof RouletteListView)
					fixListPosition(view);
			}
		}

		// Returns the child index, counted from the first visible row, of the row that spans the
		// list's vertical centre, counting a row whose top lies exactly on the centre. Returns -1
		// when no row does.
		private int getCenteredItemPosition(RouletteListView listView) {
			int listCenterY = listView.getHeight() / 2;
			int centeredItem = -1;
			for (int i = 0; i < visibleItemCount; i++) {
				int posY1 = listView.getChildAt(i).getTop();
				int posY2 = listView.getChildAt(i).getBottom();

				if (posY1 <= listCenterY && posY2 > listCenterY) {
					centeredItem = i;
					break;
				}
			}

			return centeredItem;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			this.visibleItemCount = visibleItemCount;
			this.firstVisibleItem = firstVisibleItem;
			RouletteListView listView = (RouletteListView) view;
			int cellIndex = getCenteredItemPosition(listView);

			RoundScoreItem cell = null;
			if (cellIndex >= 0) cell = (RoundScoreItem) listView.getChildAt(cellIndex);
			if (cell != null && cell.getIndex() != wordDisplayedIndex) {
				wordDisplayedIndex = cell.getIndex();
				try {
					fillDetails(allWords[cell.getIndex()]);
					soundManager.play(SoundManager.S_SCROLL);
				} catch (Throwable e) {
				}
			}
		}

		// Scrolls so the centred row sits exactly in the middle, assuming all rows share the first
		// child's height. Example: a 600-pixel list with 100-pixel rows gives selectionPosY = 300
		// - 50 = 250, so the row's top lands at 250 and its middle at 300.
		public void fixListPosition(AbsListView view) {
			RouletteListView listView = (RouletteListView) view;
			int h1 = listView.getHeight();
			if (listView.getChildAt(0) != null) {
				int h2 = listView.getChildAt(0).getHeight();
				int cellIndex = getCenteredItemPosition(listView);
				int selectionPosY = h1 / 2 - (h2 / 2);

				listView.setSelectionFromTop(firstVisibleItem + cellIndex, selectionPosY);
			}
		}

	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The loading dialog is created here because loadInformation, which runs after the views
		// are bound, shows it straight away.
		view = inflater.inflate(R.layout.round_score_fragment, container, false);

		loadingDialog = new LoadingDialog(getActivity());

		headerView = (HeaderView) view.findViewById(R.id.round_score_header_view);
		roundWordsView = (ListView) view.findViewById(R.id.round_score_words);
		continueButton = (CustomFontButton) view.findViewById(R.id.round_score_continue_button);
		continueButton.setOnClickListener(onContinueListener);

		miniboard = (MiniboardView) view.findViewById(R.id.round_score_miniboard);
		toggleShowAll = (CustomLinearButton) view.findViewById(R.id.round_score_toggle_words_button);
		toggleShowAllDescription = (CustomFontTextView) view.findViewById(R.id.round_score_toggle_words_description);
		toggleShowAllAmount = (CustomFontTextView) view.findViewById(R.id.round_score_toggle_words_amount);

		detailTableWord = (CustomFontTextView) view.findViewById(R.id.round_score_details_table_word);
		detailTableLetterPoints = (CustomFontTextView) view.findViewById(R.id.round_score_details_letters_points);
		detailTableDoubleTripleCount = (CustomFontTextView) view.findViewById(R.id.round_score_details_double_triple_count);
		detailTableWordLenght = (CustomFontTextView) view.findViewById(R.id.round_score_details_word_lenght);
		detailTablePowerUpBonus = (CustomFontTextView) view.findViewById(R.id.round_score_details_powerup_bonus);
		detailTableTotal = (CustomFontTextView) view.findViewById(R.id.round_score_details_total);

		userInfo = (RoundScoreUserInfo) view.findViewById(R.id.round_score_up);
		languageFlagImage = (ImageView) view.findViewById(R.id.round_score_round_lang);

		roundWordsView.setOnScrollListener(scrollListener);
		toggleShowAll.setOnClickListener(toggleAllWordsListener);

		// Needed so onCreateOptionsMenu is called and the chat item can be added once the opponent
		// is known.
		setHasOptionsMenu(true);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Notifications are only handled while resumed; onPause removes this listener again.
		notificationBinder.addListener(this);

		// Picks the header: an opponent with user id 0 gets the plain round-score title, a
		// practice game gets the practice title, and anything else, including a game not loaded
		// yet, gets the round number with the chat alert count. The host activity must implement
		// IChatAlerts or the cast throws.
		final String title = getResources().getString(R.string.round, roundNumber);
		final IChatAlerts alerts = ((IChatAlerts) getActivity());
		if (game != null && game.getOpponent()!=null && game.getOpponent().getUserId().longValue() == 0) {
			headerView.setTitleOnly(R.string.round_score);
		} else if(game!=null && game.getId()==WordCrackConstants.GAME_ID_PRACTICE){
			// practice games use a fixed id
			headerView.setTitleOnly(R.string.practice_mode);
		} else {
			headerView.setTitleAndChatCount(title, alerts.getChatAlerts());
		}		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		notificationBinder.removeListener(this);
	}

	/**
	 * When the user played this word, their own scored copy is shown, including any power-up
	 * bonus; otherwise the board's copy is shown with the bonus line hidden. The flag is set from
	 * the game language on every call.
	 */
	private void fillDetails(BoardWord word) {
		miniboard.setWord(word.getPath());
		LanguageResourceMapper mapper = LanguageResourceMapper.getByCode(game.getLanguage());
		languageFlagImage.setImageResource(mapper.getFlagResource());
		BoardWord wasBoardWord = wasUsed(word);
		if (wasBoardWord != null) {
			setWordUsedDetails(wasBoardWord);
			setWordDetails(wasBoardWord);
		} else {
			setWordDetails(word);
			detailTableTotal.setText(word.getScoreWord().getFinalScore()+" "+getActivity().getResources().getString(R.string.player_points));
			detailTablePowerUpBonus.setVisibility(View.INVISIBLE);
		}
	}

	
	/**
	 * The bonus line appears only when the ScoreWord has a power-up; the total always comes from
	 * the played copy's final score.
	 */
	private void setWordUsedDetails(BoardWord wasBoardWord) {
		if (wasBoardWord.getScoreWord().getPowerUp() !=null) {
			detailTablePowerUpBonus.setText("+" + wasBoardWord.getScoreWord().getPowerUpScore()+" fire bonus");
			detailTablePowerUpBonus.setVisibility(View.VISIBLE);
		} else {
			detailTablePowerUpBonus.setVisibility(View.INVISIBLE);
		}

		detailTableTotal.setText(wasBoardWord.getScoreWord().getFinalScore()+" "+getActivity().getResources().getString(R.string.player_points));
	}

	/**
	 * Fills the word, base points, multiplier and length lines. A double count of 2 shows "x4" and
	 * a triple count of 1 shows "x3"; when both counts are above zero only the double line is
	 * shown. The length line is hidden when ScoreWord.getScoreforlenght returns 0.
	 */
	private void setWordDetails(BoardWord word) {
		detailTableWord.setText(word.getWord().toUpperCase());
		detailTableLetterPoints.setText(word.getScoreWord().getScoreBase()+" "+getActivity().getResources().getString(R.string.letter_points));

		if (word.getScoreWord().getDoubleWordCount()>0) {
			detailTableDoubleTripleCount.setText("x" + (word.getScoreWord().getDoubleWordCount() * 2)+" "+getActivity().getResources().getString(R.string.double_word_detail));
			detailTableDoubleTripleCount.setVisibility(View.VISIBLE);
		} else if (word.getScoreWord().getTripleWordCount()>0) {
			detailTableDoubleTripleCount.setText("x" + (word.getScoreWord().getTripleWordCount() * 3)+" "+getActivity().getResources().getString(R.string.triple_word_detail));
			detailTableDoubleTripleCount.setVisibility(View.VISIBLE);
		} else {
			detailTableDoubleTripleCount.setVisibility(View.INVISIBLE);
		}

		if (ScoreWord.getScoreforlenght(word.getWord())>0) {
			detailTableWordLenght.setText("+" + ScoreWord.getScoreforlenght(word.getWord())+" "+getActivity().getResources().getString(R.string.word_length));
			detailTableWordLenght.setVisibility(View.VISIBLE);
		} else {
			detailTableWordLenght.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Linear, case-insensitive search through the user's words; returns the first match or null.
	 */
	private BoardWord wasUsed(BoardWord word) {
		for (int i =0;i<userPlayedWords.length;i++) {
			if (userPlayedWords[i].getWord().equalsIgnoreCase(word.getWord()))
				return userPlayedWords[i];
		}
		return null;
	}

	/**
	 * Sorts rows by descending scoreBase, which fillData fills with each word's final score.
	 * Example: 12 against 5 gives 5 - 12 = -7, so the 12-point word comes first.
	 */
	private class ListViewWordComparator implements Comparator<ListViewWord> {
		@Override
		public int compare(ListViewWord obj1, ListViewWord obj2) {
			return obj2.getScoreBase() - obj1.getScoreBase();
		}
	}

	/**
	 * One list row. scorePlayerOne and scorePlayerTwo follow the game's seat order, not user and
	 * opponent, and 0 means that player did not find the word.
	 */
	public class ListViewWord {
		private int index;
		private String word;
		private int scoreBase;

		private int scorePlayerOne;
		private int scorePlayerTwo;

		public ListViewWord(int id, String word, int playerOneScore, int playerTwoScore, int scoreBase) {
			this.index = id;
			this.word = word;
			this.scorePlayerOne = playerOneScore;
			this.scorePlayerTwo = playerTwoScore;
			this.scoreBase = scoreBase;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public String getWord() {
			return word;
		}

		public void setWord(String word) {
			this.word = word;
		}

		public int getScorePlayerOne() {
			return scorePlayerOne;
		}

		public void setScorePlayerOne(int scorePlayerOne) {
			this.scorePlayerOne = scorePlayerOne;
		}

		public int getScorePlayerTwo() {
			return scorePlayerTwo;
		}

		public void setScorePlayerTwo(int scorePlayerTwo) {
			this.scorePlayerTwo = scorePlayerTwo;
		}

		public int getScoreBase() {
			return scoreBase;
		}

		public void setScoreBase(int scoreBase) {
			this.scoreBase = scoreBase;
		}
	}

	/**
	 * getItemId returns the row's allWords index rather than its position, so all padding rows
	 * share id 0. Recycled views are reused only as RoundScoreItem instances.
	 */
	public class MyListAdapter extends BaseAdapter {

		Context context;
		List<ListViewWord> intems;

		public MyListAdapter(Context context, List<ListViewWord> files) {
			this.context = context;
			this.intems = files;
		}

		@Override
		public Object getItem(int position) {
			return intems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return intems.get(position).index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			RoundScoreItem roundItemView;
			if (convertView == null) {
				roundItemView = new RoundScoreItem(context);
			} else {
				roundItemView = (RoundScoreItem) convertView;
			}

			ListViewWord item = intems.get(position);
			if(item != null){
				roundItemView.setPlayerOneScore(item.scorePlayerOne);
				roundItemView.setPlayerTwoScore(item.scorePlayerTwo);
				roundItemView.setWord(item.word.toUpperCase());
				roundItemView.setIndex(item.index);
			}
			return roundItemView;
		}

		@Override
		public int getCount() {
			return intems.size();
		}

	}

	/**
	 * Does nothing until fillData has built both adapters. The labels always name the list the
	 * next tap would switch to: while showing played words the button reads "all words (N)" with N
	 * the board's word count, and after switching it reads "found words" with the played row count
	 * minus padding. Example: 7 played words give 11 rows and a label of "(7)".
	 */
	private View.OnClickListener toggleAllWordsListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (playedWordsAdapter != null && allWordsAdapter != null) {
				soundManager.play(SoundManager.S_SHOW_ALL);
				if (isShowingAllWords) {
					roundWordsView.setAdapter(playedWordsAdapter);
					toggleShowAllAmount.setText("("+allWords.length+")");
					toggleShowAllDescription.setText(getActivity().getResources().getString(R.string.all_words));
				} else {
					roundWordsView.setAdapter(allWordsAdapter);
					// the played list carries four blank padding rows
					toggleShowAllAmount.setText("("+(playedWordsAdapter.getCount()-4)+")");
					toggleShowAllDescription.setText(getActivity().getResources().getString(R.string.found_words));
				}
				isShowingAllWords = !isShowingAllWords;
			}

		}
	};

	/**
	 * A practice game just closes the activity. Otherwise the game is fetched again so the host
	 * receives its current state; an error or a cancelled task also closes the activity.
	 * execute(this) lets the callbacks reach the fragment as currentHost.
	 */
	private void continueToGameScore() {
		if (game.getId() == WordCrackConstants.GAME_ID_PRACTICE) {
			getActivity().finish();
		} else {

			new AuthDialogErrorManagedAsyncTask<RoundScoreFragment, Game>() {

				@Override
				public Game doInBackground() throws Exception {
					return dataSource.getGame(credentialsManager.getUserId(), game.getId());
				}

				@Override
				protected void onPostExecute(RoundScoreFragment currentHost, Game result) {
					currentHost.mCallbacks.onRoundScoreContinue(result);
				}

				@Override
				protected void onException(RoundScoreFragment currentHost, Exception exception) {
					super.onException(currentHost, exception);
					currentHost.getActivity().finish();
				}

				protected void onCancelled(RoundScoreFragment currentHost) {
					currentHost.getActivity().finish();
				}
			}.execute(this);
		}
	}

	/**
	 * Chains two fetches: fillGame must store the game before loadRound runs, because fillData
	 * needs both the game and the round. Failure or cancellation closes the activity.
	 */
	private void loadGame(final long game_id, final int roundNumber) {
		new AuthDialogErrorManagedAsyncTask<RoundScoreFragment, Game>() {

			@Override
			public Game doInBackground() throws Exception {
				return dataSource.getGame(credentialsManager.getUserId(), game_id);
			}

			@Override
			protected void onPostExecute(RoundScoreFragment currentHost, Game result) {
				super.onPostExecute(currentHost, result);
				currentHost.fillGame(result);
				currentHost.loadRound(result.getId(), roundNumber);
			}

			@Override
			protected void onException(RoundScoreFragment currentHost, Exception exception) {
				super.onException(currentHost, exception);
				currentHost.getActivity().finish();
			}

			protected void onCancelled(RoundScoreFragment currentHost) {
				currentHost.getActivity().finish();
			}
		}.execute(this);
	}

	/**
	 * The options menu is rebuilt because the chat item depends on the opponent, which is only
	 * known once the game is loaded.
	 */
	private void fillGame(Game result) {
		this.game = result;
		getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public Callbacks getDummyCallbacks() {
		return new Callbacks() {
			@Override
			public void onRoundScoreContinue(Game game) {
			}

			@Override
			public void onRoundScoreChat(long game_id, long user_id, String opponent_username) {
					
			}
		};
	}

	/**
	 * After fillData, a played list holding only its four padding rows means no one scored a word,
	 * so the toggle is hidden and the all-words list is shown instead. Either way the loading
	 * dialog opened by loadInformation is dismissed here.
	 */
	private void loadRound(final long game_id, final int roundNumber) {
		new AuthDialogErrorManagedAsyncTask<RoundScoreFragment, Round>() {

			@Override
			public Round doInBackground() throws Exception {
				return dataSource.getRound(credentialsManager.getUserId(), game_id, roundNumber);
			}

			@Override
			protected void onPostExecute(RoundScoreFragment currentHost, Round result) {
				currentHost.round = result;
				currentHost.fillData();
				if ((currentHost.playedWordsAdapter.getCount() - 4) != 0) {
					currentHost.roundWordsView.setAdapter(currentHost.playedWordsAdapter);
					currentHost.toggleShowAllAmount.setText("("+allWords.length+")");
					currentHost.toggleShowAllDescription.setText(getActivity().getResources().getString(R.string.all_words));
					currentHost.isShowingAllWords = false;
				} else {
					currentHost.toggleShowAll.setVisibility(View.INVISIBLE);
					currentHost.toggleShowAllAmount.setVisibility(View.INVISIBLE);
					currentHost.toggleShowAllDescription.setVisibility(View.INVISIBLE);
					currentHost.roundWordsView.setAdapter(currentHost.allWordsAdapter);
					currentHost.isShowingAllWords = true;
				}
				currentHost.loadingDialog.dismiss();
			}

			@Override
			protected void onException(RoundScoreFragment currentHost, Exception exception) {
				super.onException(currentHost, exception);
				currentHost.getActivity().finish();
			}

			protected void onCancelled(RoundScoreFragment currentHost) {
				currentHost.getActivity().finish();
			}
		}.execute(this);
	}

	/**
	 * Runs once the views are bound and again from onNewNotification. Without a serialized game,
	 * the id argument (default -1) drives loadGame; a practice game is filled at once from its
	 * stored round, with no network call and no notification cleanup.
	 */
	@AfterViews
	void loadInformation() {
		Bundle args = getArguments();
		game = (Game) args.getSerializable("game");
		final long game_id = args.getLong("game_id", -1);
		
		roundNumber = args.getInt("round_number", 1);
		loadingDialog.show();
		if (game != null) {
			if (game.getId() == WordCrackConstants.GAME_ID_PRACTICE) {
				round = ((PracticeGame) game).getRoundStored();
				fillData();
				loadingDialog.dismiss();
			} else {
				loadRound(game.getId(), roundNumber);
				cleanNotifications(game.getId());
			}
		} else {
			loadGame(game_id, roundNumber);
			cleanNotifications(game_id);
		}
	}

	/**
	 * Does nothing until the game, the round and the views are all present. It builds every word
	 * on the board through BoardController, converts each player's words, and copies their paths
	 * and scores onto allWords before making the rows.
	 */
	private void fillData() {
		if(game!=null && round!=null && miniboard!=null){
			BoardController auxBoardController = new BoardController(round.getBoard(), round.getBoardWords(), game.getLanguage(), new LangDistribution(game.getLangDistribution()));
			miniboard.setBoard(ApiDataSourceUtils.apiBoardToStringArray(round.getBoard()));
			allWords = auxBoardController.getWordArray();

			// A practice game keeps its own played words; an online game converts the turn's words
			// against the same board controller so paths resolve on this board.
			if (round.getMyTurn() != null) {
				if (game.getId() == WordCrackConstants.GAME_ID_PRACTICE) {
					userPlayedWords = ((PracticeGame) game).getBoardWords();
				} else {
					userPlayedWords = ApiDataSourceUtils.apiToBoardWords(round.getMyTurn().getWords(), auxBoardController); 
				}
			} else {
				userPlayedWords = new BoardWord[0];
			}

			BoardWord[] opponentPlayedWords = ApiDataSourceUtils.apiToBoardWords(round.getOpponentTurn() == null ? null : round.getOpponentTurn().getWords(), auxBoardController);

			// The user's words are applied last, so when both players found a word, allWords holds
			// the user's path and score.
			replacePaths(allWords, opponentPlayedWords);
			replacePaths(allWords, userPlayedWords);
			List<ListViewWord> list = new ArrayList<ListViewWord>();
			
			// The first score column always belongs to seat one: when the user is player 1 their
			// scores go first, otherwise the opponent's do.
			if(game.getPlayerNumber()==1){
				for (int i = 0; i < allWords.length; i++) {
					list.add(new ListViewWord(i, allWords[i].getWord(), getPlayerScore(userPlayedWords, allWords[i].getWord()),
							getPlayerScore(opponentPlayedWords, allWords[i].getWord()), allWords[i].getScoreWord().getFinalScore()));
				}
			} else {
				for (int i = 0; i < allWords.length; i++) {
					list.add(new ListViewWord(i, allWords[i].getWord(), getPlayerScore(opponentPlayedWords, allWords[i].getWord()),getPlayerScore(userPlayedWords, allWords[i].getWord()), allWords[i].getScoreWord().getFinalScore()));
				}
			}
			
			// Sorting happens before padding so the blank rows stay at both ends.
			ListViewWordComparator comparator = new ListViewWordComparator();
			Collections.sort(list, comparator);

			// blank rows at both ends so the first and last words can reach the centre of the roulette
			list.add(0, new ListViewWord(0, "", 0, 0, 0));
			list.add(0, new ListViewWord(0, "", 0, 0, 0));
			list.add(new ListViewWord(0, "", 0, 0, 0));
			list.add(new ListViewWord(0, "", 0, 0, 0));

			allWordsAdapter = new MyListAdapter(getActivity(), list);

			// filterPlayedWords gets the padded list; its padding rows score 0 for both players,
			// so they are dropped and then added again at the ends.
			playedWordsAdapter = new MyListAdapter(getActivity(), filterPlayedWords(list));

			roundWordsView.setAdapter(playedWordsAdapter);
			
			// Chat opens through the host callback with the game id and the opponent's id and
			// name.
			headerView.setChatAction(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mCallbacks.onRoundScoreChat(game.getId(), game.getOpponent().getUserId(),game.getOpponent().getName());
					}
			});
			
			IChatAlerts alerts = ((IChatAlerts) getActivity());
			// Chat alerts come from the game and are stored on the host before the header reads
			// the count back below.
			alerts.setAlerts(game.getMyMessageAlerts());
			
			if (game.getOpponent()!=null && game.getOpponent().getUserId().longValue() == 0) {
				headerView.setTitleOnly(R.string.round_score);
			} else if (game!=null && game.getId()==WordCrackConstants.GAME_ID_PRACTICE) {
				headerView.setTitleOnly(R.string.practice_mode);
			} else {				
				headerView.setTitleAndChatCount(getResources().getString(R.string.round,roundNumber), alerts.getChatAlerts());
			}
			
			
			// The first listener opens the user's own profile; the second opens the opponent's
			// profile only when the opponent's user id is not 0.
			userInfo.showRound(game, round, loginDataSource, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					soundManager.play(SoundManager.S_ROUND_SCORE);
					Intent intent = ProfileActivity.getIntent(getActivity(), credentials.getUserId(), ProfileEvent.ProfileEventFrom.ROUND_SCORE.toString());
					getActivity().startActivity(intent);

				}
			},new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (game.getOpponent().getUserId()!=0) {
						soundManager.play(SoundManager.S_ROUND_SCORE);
						Intent intent = ProfileActivity.getIntent(getActivity(), game.getOpponent().getUserId(), ProfileEvent.ProfileEventFrom.ROUND_SCORE.toString());
						getActivity().startActivity(intent);
					}
				}
			});
			userInfo.animatePoints(new AnalyticsEvent());
			AndengineUtils.animateButton(continueButton);
			roundWordsView.setAdapter(playedWordsAdapter);
			toggleShowAllAmount.setText("("+allWords.length+")");
			toggleShowAllDescription.setText(getActivity().getResources().getString(R.string.all_words));
		}
	}

	/**
	 * Keeps rows that either player scored, in their sorted order, framed by two blank rows at
	 * each end; callers therefore subtract 4 to count played words. Example: 3 played words give 7
	 * rows.
	 */
	private List<ListViewWord> filterPlayedWords(List<ListViewWord> list) {
		List<ListViewWord> sol = new ArrayList<ListViewWord>();
		sol.add(new ListViewWord(0, "", 0, 0, 0));
		sol.add(new ListViewWord(0, "", 0, 0, 0));
		for(ListViewWord word : list){
			if(word.getScorePlayerOne()!=0 || word.getScorePlayerTwo()!=0){
				sol.add(word);	
			}			
		}
		sol.add(new ListViewWord(0, "", 0, 0, 0));
		sol.add(new ListViewWord(0, "", 0, 0, 0));
		return sol;
	}

	/**
	 * For each word without a full path, scans boardsWithPath for an exact match and copies the
	 * path and score onto it. Every word must exist in boardsWithPath; if one does not, the scan
	 * runs past the end and throws ArrayIndexOutOfBoundsException.
	 */
	private void replacePaths(BoardWord[] boardsWithPath, BoardWord[] boardNoPath) {
		for (BoardWord word : boardNoPath) {
			int i = 0;
			while (!boardsWithPath[i].getWord().equals(word.getWord())) {
				i++;
			}

			boardsWithPath[i].setPath(word.getPath());
			boardsWithPath[i].setScoreWord(word.getScoreWord());
		}
	}

	/**
	 * Exact, case-sensitive match; returns the final score of the first match, or 0 when the
	 * player did not play the word.
	 */
	private int getPlayerScore(BoardWord[] boards, String word) {
		for (int i = 0; i < boards.length; i++) {
			if (boards[i].getWord().equals(word)) {
				return boards[i].getScoreWord().getFinalScore();
			}
		}
		return 0;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The chat item gets no id, so onOptionsItemSelected recognises it by its title; it
		// appears only for an opponent whose user id is not 0.
		if(game != null && game.getOpponent()!=null && game.getOpponent().getUserId() !=0){
			menu.add(getString(R.string.chat));
		}
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Repeats the opponent check and matches the item by its localized title before opening
		// chat.
		if (game != null && game.getOpponent()!=null && game.getOpponent().getUserId() !=0
				&& getString(R.string.chat).equals(String.valueOf(item.getTitle()))) {
			Intent intent = ChatActivity.getIntent(getActivity(), game.getOpponent().getUserId(), game.getOpponent().getName(), false, ChatEvent.ChatEventFrom.ROUND_SCORE);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Called when the screen opens an online game, by id, so its pending notifications are
	 * cleared.
	 */
	private void cleanNotifications(long game_id) {
		// 1010 is the notification type cleared for this game
		mNotificationDataSource.removeNotificationsFor(Integer.valueOf(WordCrackConstants.NOTIFICATION_GAME_ID), Long.valueOf(game_id), null);
	}
	
	@Override
	public boolean onNewNotification(Bundle data) {
		boolean sol = false;
		String messageId;
		long gameId = -1;

		if(data.getString("data.GID")!=null){
			gameId = Long.valueOf(data.getString("data.GID"));
		}
		messageId = data.getString("data.MID");
		String username = "";
		
		try {
			if (data.getString("data.OPP") != null) {
				username = URLDecoder.decode(data.getString("data.OPP"), "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			Log.e("WORD_CRACK", e.getMessage());
			username = data.getString("data.OPP");
		}
		
		username = username.toLowerCase();
		if (game != null && (gameId == game.getId() || (messageId!=null && username.equals(game.getOpponent().getUsername())))) {
			loadInformation();
			sol = true;
		}
		
		return sol;
	}
}
