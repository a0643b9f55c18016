/*
 * Reuses the FindUserFragment screen to list recent opponents instead of searching. The search bar
 * is hidden, and loadInformation loads the list without any user action. getUsersTask fetches the
 * signed-in user's recent opponents and turns each Friend's Player into an Opponent marked as an
 * app user, so every row can start a game. Tapping a row copies that opponent into the argument
 * NewGameDTO and runs this class's own createNewGameTask, which hands the game to mCallbacks.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.tools.Utils;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.task.AuthDialogErrorManagedAsyncTask;
import com.drabenex.wordcrack.R;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dialog.LoadingDialog;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.localytics.AsyncTaskExceptionEvent;
import com.drabenex.wordcrack.manager.SelectorFlagManager;
import com.drabenex.wordcrack.model.Friend;
import com.drabenex.wordcrack.model.FriendListDTO;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Opponent;
import com.drabenex.wordcrack.model.Player;
import com.googlecode.androidannotations.annotations.Bean;

import java.util.ArrayList;
import java.util.List;

public class RecentOpponentFragment extends FindUserFragment {

	/**
	 * These fields hide the superclass fields of the same names; code in this class uses these
	 * copies, including its own loadingDialog.
	 */
	private NewGameDTO newGameDto;
	@Bean
    AngryMixDataSource dataSource;
	@Bean
	CredentialsManager credentials;
	@Bean
	Utils utils;
	@Bean
	ErrorMapper errors;
	private LoadingDialog loadingDialog;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The superclass inflates the layout and finds the views first, so getSearchBar returns a
		// view here.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		getSearchBar().setVisibility(View.GONE);
		// A second dialog, separate from the superclass one; every show and dismiss in this class
		// targets this one.
		loadingDialog = new LoadingDialog(getActivity());
		return view;
	}
	
	@Override
	void loadInformation() {
		getHeaderView().setTextOnly(getResources().getString(R.string.recent_opponents_plural));
		getListView().setOnItemClickListener(itemListener);
		// The dialog stays up until the task's onPostExecute or onException dismisses it.
		loadingDialog.show();
		getUsersTask();
	}
	
	@Override
	public void getUsersTask() {
		new AuthDialogErrorManagedAsyncTask<FindUserFragment, Void, Void, FriendListDTO>(this, errors,null, false) {
	
			@Override
			protected FriendListDTO doInBackground(Void... params) {
				FriendListDTO dto = dataSource.recentOpponents(credentials.getUserId());
				
				return dto;
			}
			
			@Override
			protected void onException(FindUserFragment currentHost, Exception exception) {
				super.onException(currentHost, exception);
				loadingDialog.dismiss();
				analytics.tagEvent(new AsyncTaskExceptionEvent(exception));
			}

			@Override
			protected void onPostExecute(FindUserFragment currentHost, FriendListDTO result) {
				super.onPostExecute(currentHost, result);
				
				List<Opponent> opponents = new ArrayList<Opponent>();
				
				// Each row is built from the friend's Player; marking it as an app user makes
				// itemListener accept the tap.
				for (Friend friend : result.getFriends()) {
					Player p = friend.getPlayer();
					
					Opponent o = new Opponent(p.getUsername(), p.getEmail(), p.getUserId(), p.getFacebookId());
					o.setFacebookName(p.getFacebookName());
					o.setShowFacebookName(p.isShowFacebookName());
					o.setShowFacebookPicture(p.isShowFacebookPicture());
					o.setAppUser(true);
					
					
					opponents.add(o);
				}
				
				currentHost.getListView().init(opponents, currentHost);
		        loadingDialog.dismiss();
		    }
		}.execute();

	}
	
	
	/**
	 * Works like the superclass version but also tags failures in analytics; being private, it is
	 * reached only through this class's itemListener.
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
				loadingDialog.dismiss();
				analytics.tagEvent(new AsyncTaskExceptionEvent(exception));
			}
			@Override
			protected void onPostExecute(FindUserFragment currentHost,Game game) {
				super.onPostExecute(currentHost,game);
				loadingDialog.dismiss();
				mCallbacks.onFindUser(game);
			}

        }.execute();
	}
	
	
	/**
	 * Installed by this class's loadInformation in place of the superclass listener, so taps reach
	 * this class's createNewGameTask.
	 */
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Opponent friend = (Opponent)parent.getAdapter().getItem(position);
			
			if(friend.isAppUser()){
				loadingDialog.show();
				Bundle args = getArguments();
				newGameDto = (NewGameDTO) args
						.getSerializable(NEW_GAME_DTO);

				newGameDto.setOpponent(friend);
				createNewGameTask(newGameDto);
				
				//update last selected flag
				SelectorFlagManager.getInstance().insertLastSelectedLanguage(getActivity());		
			}
			
		}
	};
}
