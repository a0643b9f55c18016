/*
 * Hosts one of three new-game opponent pickers: username search, recent opponents or Facebook
 * friends. The fragment type in the launching intent decides which one appears. getInitialContent
 * reads the NewGameDTO and that type from the intent and passes both to getNewFragment, which
 * attaches the DTO as the fragment argument. When the fragment creates a game it calls onFindUser,
 * which moves on to PowerUpsActivity.
 */
package com.drabenex.wordcrack.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.notification.NotificationListenerBinder;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.wordcrack.WordCrackBaseFragmentActivity;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.model.Game;
import com.googlecode.androidannotations.annotations.Bean;

public class FindUserActivity extends WordCrackBaseFragmentActivity implements FindUserFragment.Callbacks {

	/**
	 * Argument key the fragments read the DTO back under; FindUserFragment declares the same "dto"
	 * value, so the two must stay equal.
	 */
	private static final String NEW_GAME_DTO = "dto";
	
	@Bean
	CredentialsManager credentials;
	@Bean
    AngryMixDataSource dataSource;
	@Bean
	ErrorMapper errors;
	@Bean
	NotificationListenerBinder notificationBinder;
	@Bean
	FacebookManager facebookManager;
	
	/**
	 * fragmentType must be one of the three cases below, since any other value leaves f null
	 * before setArguments. Retaining the instance keeps the fragment across configuration changes.
	 */
	public static Fragment getNewFragment(NewGameDTO dto, NewGameFragmentTypes fragmentType) {
		Fragment f = null;
		switch (fragmentType) {
		case FIND_USER:
			f = new FindUserFragment_();
			break;
		case RECENT_OPPONENTS:
			f = new RecentOpponentFragment_();
			break;
		case FACEBOOK_FRIENDS:
			f = new FacebookFriendsFragment_();
			break;
		}
		Bundle args = new Bundle();
		args.putSerializable(NEW_GAME_DTO, dto);
		f.setArguments(args);
		f.setRetainInstance(true);
		return f;
	}

	@Override
	protected Fragment getInitialContent() {
		// Both extras must be put on the intent by the caller; getIntent(Context) adds neither.
		NewGameDTO dto = (NewGameDTO) getIntent().getSerializableExtra("game_dto");
		NewGameFragmentTypes fragmentType = (NewGameFragmentTypes) getIntent().getSerializableExtra("new_game_fragment");
		
		return getNewFragment(dto, fragmentType);
	}

	public static Intent getIntent(Context context) {
		Intent i = new Intent(context, FindUserActivity_.class);
		return i;
	}

	@Override
	public void onFindUser(Game game) {
		Intent in = PowerUpsActivity.getIntent(this);
		Bundle b = new Bundle();
		b.putSerializable("game", game);
		in.putExtras(b);
		
		// The game goes both into this activity's result and into the started PowerUpsActivity,
		// then this screen finishes and leaves the back stack.
		setResult(RESULT_OK, in);
		startActivity(in);
		finish();
	}

	@Override
	protected NotificationListenerBinder getNotificationBinder() {
		return notificationBinder;
	}

	@Override
	protected AngryMixDataSource getDataSource() {
		return dataSource;
	}

	@Override
	protected ErrorMapper getErrorMapper() {
		return errors;
	}

	@Override
	protected CredentialsManager getCredentials() {
		return credentials;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling so the Facebook manager sees every result delivered to
        // this activity.
        facebookManager.onActivityResult(this, requestCode, resultCode, data);
    }
    
}
