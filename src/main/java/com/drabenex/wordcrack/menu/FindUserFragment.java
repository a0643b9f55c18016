/*
 * Lets the player search users by username or email, invite a listed person, open a profile, or
 * start a new game against a listed app user. loadInformation wires the header, the clear button,
 * the search field and the list click listener. A search action shows the loading dialog and runs
 * getUsersTask, whose result fills the SearchableListView. Tapping an app user copies that
 * opponent into the NewGameDTO from the fragment arguments and runs createNewGameTask, which
 * reports the created game through Callbacks.onFindUser. Each background call runs in an
 * AuthDialogErrorManagedAsyncTask hosted by this fragment.
 */
package com.drabenex.wordcrack.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.tools.Utils;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.task.AuthDialogErrorManagedAsyncTask;
import com.drabenex.wordcrack.R;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dialog.LoadingDialog;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.dto.OpponentListDTO;
import com.drabenex.wordcrack.localytics.AsyncTaskExceptionEvent;
import com.drabenex.wordcrack.manager.SelectorFlagManager;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Opponent;
import com.drabenex.wordcrack.utils.sounds.SoundManager;
import com.drabenex.wordcrack.view.HeaderView;
import com.drabenex.wordcrack.view.SearchableListView;
import com.drabenex.wordcrack.view.SimpleItemView;
import com.googlecode.androidannotations.annotations.Bean;

public class FindUserFragment extends NavigationFragment<FindUserFragment.Callbacks> implements SimpleItemView.InviteFriendListener, SearchableListView.IProfileLauncher{

	/**
	 * Protected so RecentOpponentFragment reads the DTO under the same argument key.
	 */
	protected static final String NEW_GAME_DTO = "dto";
	
	private HeaderView headerView;
	private View searchBar;
	private ImageButton clearButton;
	private EditText searchEditText;
	private SearchableListView listView;
	@Bean
	SoundManager soundManager;
	@Bean
	AngryMixDataSource dataSource;
	@Bean
	CredentialsManager credentials;
	@Bean
	Utils utils;
	@Bean
	ErrorMapper errors;
	private NewGameDTO newGameDto;
	/**
	 * Protected so subclasses and the task callbacks can show and dismiss it; it is created in
	 * onCreateView and is null before that.
	 */
	protected LoadingDialog loadingDialog;
	
	@Bean
	AnalyticsLogger analytics;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// All view fields are looked up here, so loadInformation and the view getters depend on
		// onCreateView having run first.
		View view = inflater.inflate(R.layout.find_username_layout,
				container, false);

		searchBar = view.findViewById(R.id.find_username_search_relative);
		headerView = (HeaderView) view.findViewById(R.id.find_username_header_view);
		searchEditText = (EditText) view.findViewById(R.id.find_username_edit_text);
		clearButton = (ImageButton) view.findViewById(R.id.find_username_clear_button);
		loadingDialog = new LoadingDialog(getActivity());
		listView = (SearchableListView) view.findViewById(R.id.find_username_list_view);
		
		listView.setOnInviteFriendListener(this);
		
		return view;
	}
	
	void loadInformation() {
		headerView.setTextOnly(getResources().getString(R.string.find_users));
		listView.setOnItemClickListener(itemListener);
		
		clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only clears the text; the list keeps its last results until the next search.
				searchEditText.setText("");
				
			}
		});
		
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Search on an IME action, otherwise on the matching key event action
				if (actionId == EditorInfo.IME_ACTION_SEARCH || 
						actionId == EditorInfo.IME_ACTION_DONE ||
						actionId == EditorInfo.IME_ACTION_GO ||
						actionId == EditorInfo.IME_ACTION_NEXT ||
						actionId == EditorInfo.IME_ACTION_SEND ||
						(event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
						(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||
						event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
						event.getKeyCode() == KeyEvent.KEYCODE_SEARCH))) {
					// Shown before the task starts; getUsersTask dismisses it in onPostExecute or
					// onException. Returning true marks the action as consumed.
					loadingDialog.show();
					utils.hideKeyboard();
					getUsersTask();
					handled = true;
				}
				return handled;
			}
		});
		
	}

	/**
	 * Nothing is shown on success; a failure dismisses loadingDialog and is tagged as an analytics
	 * event.
	 */
	protected void inviteFriendTask(final Opponent friend) {
        new AuthDialogErrorManagedAsyncTask<FindUserFragment, Void, Void, Void>(this, errors, null, false) {

			@Override
			protected Void doInBackground(Void... params) {
				return dataSource.inviteFriend(credentials.getUserId(), friend);
			}
			@Override
			protected void onException(FindUserFragment currentHost, Exception exception) {
				super.onException(currentHost, exception);
				loadingDialog.dismiss();
				analytics.tagEvent(new AsyncTaskExceptionEvent(exception));
			}
			@Override
			protected void onPostExecute(FindUserFragment currentHost, Void result) {
				super.onPostExecute(currentHost, result);
			}
			
        }.execute();
	}

	/**
	 * Callbacks whose onFindUser does nothing, supplied to NavigationFragment through this hook.
	 */
	@Override
	public Callbacks getDummyCallbacks() {
		return new Callbacks() {
			@Override
			public void onFindUser(Game game) {
				
			}
		};
	}
	
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows come from the list adapter as Opponent; tapping someone who is not an app user
			// does nothing here, so invite is the only action left for them.
			Opponent friend = (Opponent)parent.getAdapter().getItem(position);
			
			if(friend.isAppUser()){
				
				loadingDialog.show();
				Bundle args = getArguments();
				// Reads the DTO stored by FindUserActivity.getNewFragment; the argument must be
				// present, or setOpponent throws.
				newGameDto = (NewGameDTO) args
						.getSerializable(NEW_GAME_DTO);

				newGameDto.setOpponent(friend);
				createNewGameTask(newGameDto);
				
				//update last selected flag
				SelectorFlagManager.getInstance().insertLastSelectedLanguage(getActivity());
				
			}
			
		}
	};

	public void getUsersTask() {
		new AuthDialogErrorManagedAsyncTask<FindUserFragment, Void, Void, OpponentListDTO>(this, errors ,null, false) {
	
			@Override
			protected OpponentListDTO doInBackground(Void... params) {
				// The trimmed text is passed as both username and email, so one query matches
				// either field; for example, "  ann " searches for "ann".
				String search = searchEditText.getText().toString().trim();
				OpponentListDTO dto = dataSource.findbyUsernameOrEmail(search, search);
				return dto;
			}
			
			@Override
			protected void onException(FindUserFragment currentHost, Exception exception) {
				super.onException(currentHost, exception);
				currentHost.loadingDialog.dismiss();
				analytics.tagEvent(new AsyncTaskExceptionEvent(exception));
			}

			@Override
			protected void onPostExecute(FindUserFragment currentHost, OpponentListDTO result) {
				super.onPostExecute(currentHost, result);
				// Replaces the list contents with the returned friends, then registers this
				// fragment again for invite taps.
				currentHost.listView.init(result.getFriends(), currentHost);
		        currentHost.listView.setOnInviteFriendListener(currentHost);
		        currentHost.loadingDialog.dismiss();
		    }
		}.execute();

	}
	

	
	
	/**
	 * Private, so RecentOpponentFragment keeps its own copy. This one dismisses the dialog and
	 * hands the game to mCallbacks, which in FindUserActivity opens PowerUpsActivity.
	 */
	private void createNewGameTask(final NewGameDTO dto) {
        new AuthDialogErrorManagedAsyncTask<FindUserFragment, Void, Void, Game>(this, errors, null, false) {

			@Override
			protected Game doInBackground(Void... params) {
				Game game = dataSource.createGame(credentials.getUserId(), dto);
				return game;
			}

			@Override
			protected void onException(FindUserFragment currentHost, Exception exception) {
				super.onException(currentHost, exception);
				currentHost.loadingDialog.dismiss();
			}
			
			@Override
			protected void onPostExecute(FindUserFragment currentHost,Game game) {
				super.onPostExecute(currentHost,game);
				currentHost.loadingDialog.dismiss();
				currentHost.mCallbacks.onFindUser(game);
			}

        }.execute();
	}

	/**
	 * These getters let subclasses reuse the views found in onCreateView.
	 */
	public HeaderView getHeaderView() {
		return headerView;
	}

	public ImageButton getClearButton() {
		return clearButton;
	}

	public SearchableListView getListView() {
		return listView;
	}

	public View getSearchBar() {
		return searchBar;
	}

	@Override
	public void onInviteToFriend(Opponent friend) {
		inviteFriendTask(friend);
	}
	
	/**
	 * Opens the profile screen for the tapped user, passing null as the third argument.
	 */
	@Override
	public void launchProfile(long userId) {
		Intent i = ProfileActivity.newIntentForUserId(getActivity(), userId, null);
		getActivity().startActivity(i);
		
	}
	
	public interface Callbacks {
		public void onFindUser(Game game);
	}
	
}
