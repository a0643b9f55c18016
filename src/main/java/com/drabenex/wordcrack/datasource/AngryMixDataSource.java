/*
 * Serves the game's server calls: each public method wraps a call on the REST client in an
 * IAuthRequestRunnable and hands it to doAuthenticatedRequest from the parent data source,
 * returning whatever that yields. The client's root URL comes from URLManager through
 * refreshBaseURL, and its RestTemplate is taken from the parent in afterInject, so both must be
 * set before requests run. Several methods fill the user id from mCredentialsManager instead of a
 * parameter, and the GameService methods near the end forward to the id-based ones. Facebook
 * friends are built from FacebookManager, and clear only deletes locally saved games.
 */
package com.drabenex.wordcrack.datasource;

import com.drabenex.gamescommon.DrabenexGamesDataSource;
import com.drabenex.gamescommon.config.CommonAppData;
import com.drabenex.gamescommon.datasource.dto.AppConfigDTO;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.tools.api.datasource.URLManager;
import com.drabenex.tools.api.errorhandler.APIErrorHandler;
import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.wordcrack.dao.SavedGameDao;
import com.drabenex.wordcrack.datasource.errorhandler.AngryMixErrorHandler;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.dto.OfflineBoardListDTO;
import com.drabenex.wordcrack.dto.OpponentDTO;
import com.drabenex.wordcrack.dto.OpponentListDTO;
import com.drabenex.wordcrack.dto.RoundResultsDTO;
import com.drabenex.wordcrack.dto.UserQuoteDTO;
import com.drabenex.wordcrack.game.SavedGame;
import com.drabenex.wordcrack.model.Dashboard;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Round;
import com.drabenex.wordcrack.model.RoundPost;
import com.drabenex.wordcrack.service.GameService;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONException;

@EBean(scope = EBean.Scope.Singleton)
public class AngryMixDataSource extends DrabenexGamesDataSource implements GameService {

	@RestService
	protected IAngryMixClient client;

	@Bean
	FacebookManager facebookManager;

	/**
	 * Runs after field injection so that client already exists; it gives the REST client the
	 * parent's RestTemplate.
	 */
	@AfterInject
	public void afterInject() {
		client.setRestTemplate(getRestTemplate());
	}
	
	@Bean
	protected URLManager mURLManager;
	
	@Bean
	CommonAppData mCommonAppData;

	/**
	 * Supplies a new AngryMixErrorHandler each time the parent asks for one.
	 */
	@Override
	protected APIErrorHandler getErrorHandler() {
		return new AngryMixErrorHandler();
	}
	
	/**
	 * The client only learns the root URL through this call, so it must be called again after the
	 * base URL in URLManager changes.
	 */
	@Override
	public void refreshBaseURL() {
		client.setRootUrl(mURLManager.getBaseURL());
	}

	/**
	 * Sends the app-config version held in CommonAppData along with the user id; getAppConfig
	 * receives a fresh AppConfigDTO and its class, and getVersion on the result fills the query
	 * parameter.
	 */
	public Dashboard getDashboardByUserId(final long userId) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<Dashboard>() {
			public Dashboard run() {
				return client.getDashboardByUserId(userId,
						mCommonAppData.getAppConfig(new AppConfigDTO(), AppConfigDTO.class).getVersion());
			}
		});
	}
	
	/**
	 * Both email and username go into the same search query; the friends list is read and set back
	 * on the same DTO before it is returned.
	 */
	public OpponentListDTO findbyUsernameOrEmail(final String email, final String username) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<OpponentListDTO>() {
			public OpponentListDTO run() {
				OpponentListDTO opponentList = client.findbyUsernameOrEmail(email, username);
				List<MixUserDTO> friends = opponentList.getFriends();
				
				opponentList.setFriends(friends);
				return opponentList;
			}
		});
	}
	
	public OpponentDTO recentOpponents(final long userId) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<OpponentDTO>() {
			public OpponentDTO run() {
				return client.recentOpponents(userId);
			}
		});
	}

	/**
	 * Uses no REST client call: each Facebook friend becomes a MixUserDTO with name, Facebook id
	 * and app-user flag copied, and picture display turned on. If getAllFriends throws
	 * JSONException, the trace is printed and the DTO comes back without its friends list having
	 * been set.
	 */
	public OpponentListDTO facebookFriends() {
		return doAuthenticatedRequest(new IAuthRequestRunnable<OpponentListDTO>() {
			public OpponentListDTO run() {
				OpponentListDTO opponentList = new OpponentListDTO();
				List<MixUserDTO> friends = new ArrayList<MixUserDTO>();
				
				try {
					final FacebookManager.FacebookUser[] fbFriends = facebookManager.getAllFriends();

					for (int i=0; i<fbFriends.length; i++) {
						MixUserDTO dto = new MixUserDTO();
						dto.setUsername(fbFriends[i].getName());
						dto.setFacebook_id(fbFriends[i].getUid());
						dto.setIs_app_user(fbFriends[i].isAppUser());
						dto.setFb_show_picture(true);
						friends.add(dto);
					}
					
					opponentList.setFriends(friends);
				} catch (JSONException e) {
					e.printStackTrace();
				}			
				
				return opponentList;
			}
		});		
	}
	
	/**
	 * Forwards to createGame unchanged.
	 */
	public Game randomOpponent(final long userId, final NewGameDTO newGameDTO) {
		return createGame(userId, newGameDTO);
	}
	
	/**
	 * Resign and reject differ only in the turn type; both post a RoundPost carrying just that
	 * type through postRound, with the user id read from mCredentialsManager and 3 as the round
	 * path value.
	 */
	public RoundResultsDTO resignGame(final long gameId) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<RoundResultsDTO>() {
			public RoundResultsDTO run() {
				RoundPost round = new RoundPost();
				round.setTurnType(RoundPost.TurnType.RESIGN.toString());
				return client.postRound(mCredentialsManager.getUserId(), gameId, 3, round);
			}
		});
	}
	
	public RoundResultsDTO rejectGame(final long gameId) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<RoundResultsDTO>() {
			public RoundResultsDTO run() {
				RoundPost round = new RoundPost();
				round.setTurnType(RoundPost.TurnType.REJECT.toString());
				return client.postRound(mCredentialsManager.getUserId(), gameId, 3, round);
			}
		});
	}
	
	/**
	 * Returns Void so it fits the generic runnable; the result is always null.
	 */
	public Void deleteFinishedGame(final long userId, final long gameId) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
			public Void run() {
				client.deleteFinishedGame(userId, gameId);
				return null;
			}
		});
	}
	
	public Void deleteFinishedGames(final long userId) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
			public Void run() {
				client.deleteFinishedGames(userId);
				return null;
			}
		});
	}
	
	public Game createGame(final long userId, final NewGameDTO newGameDTO) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<Game>() {
			public Game run() {
				return client.createGame(userId, newGameDTO);
			}
		});
	}
	
	public Game getGame(final long userId, final long gameId) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<Game>() {
			public Game run() {
				return client.getGame(userId, gameId);
			}
		});
	}
	
	public Round getRound(final long userId, final long gameId, final int currentRound) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<Round>() {
			public Round run() {
				return client.getRound(userId, gameId, currentRound);
			}
		});
	}
	
	/**
	 * Posts the played round to the same path pattern that postRound uses, but takes the round
	 * number as a long.
	 */
	public RoundResultsDTO playRound(final long userId, final long gameId, final long currentRound, final RoundPost roundPlayed) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<RoundResultsDTO>() {
			public RoundResultsDTO run() {
				return client.playRound(userId, gameId, currentRound, roundPlayed);
			}
		});		
	}
	
	public Void inviteFriend(final long userId, final MixUserDTO friend) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
			public Void run() {
				client.inviteFriend(userId, friend);
				return null;
			}
		});
	}
	
	/**
	 * GameService entry point: the user id comes from mCredentialsManager and sessionToken is not
	 * read.
	 */
	public Game createGame(String sessionToken, NewGameDTO newGame) {
		return createGame(mCredentialsManager.getUserId(), newGame);
	}

	public Game findGame(long userId, long gameId) {
		return getGame(userId, gameId);
	}

	/**
	 * findUser is an alias for getProfile with the same two ids.
	 */
	public MixUserDTO findUser(long userId, long opponentId) {
		return getProfile(userId, opponentId);
	}

	public void inviteUser(String sessionToken, MixUserDTO user) {
		inviteFriend(mCredentialsManager.getUserId(), user);
	}

	/**
	 * Works only on the local database: loads every SavedGame through SavedGameDao.findAll and
	 * deletes each one in turn, without touching the server.
	 */
	public void clear() {
		SavedGameDao savedGames = new SavedGameDao(mContext);
		for (SavedGame game : savedGames.findAll().values()) {
			savedGames.delete(game);
		}
	}

	public MixUserDTO getProfile(final long userId, final long opponentId) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<MixUserDTO>() {
			public MixUserDTO run() {
				return client.getProfile(userId, opponentId);
			}
		});
	}
	
	/**
	 * Wraps the message in a UserQuoteDTO because the status endpoint takes an object body rather
	 * than a plain string.
	 */
	public Void setProfileQuote(final long userId, final String message) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
			public Void run() {
				UserQuoteDTO data = new UserQuoteDTO();
				data.setMessage(message);
				
				client.setProfileQuote(userId, data);
				return null;
			}
		});
	}	
	
	/**
	 * Adding a favorite or a block sends a UserDTO holding only the opponent id as the body;
	 * removing one puts the id in the URL path instead.
	 */
	public Void addFavorite(final long opponentId) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
			public Void run() {
				UserDTO data = new UserDTO();
				data.setId(opponentId);
				client.addFavorite(mCredentialsManager.getUserId(), data);
				return null;
			}
		});
	}		
	
	public Void removeFavorite(final long opponentId) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
			public Void run() {
				client.removeFavorite(mCredentialsManager.getUserId(), opponentId);
				return null;
			}
		});
	}
	
	public Void addBlock(final long opponentId) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
			public Void run() {
				UserDTO data = new UserDTO();
				data.setId(opponentId);
				client.addBlacklisted(mCredentialsManager.getUserId(), data);
				return null;
			}
		});
	}		
	
	public Void removeBlock(final long opponentId) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
			public Void run() {
				client.removeBlacklisted(mCredentialsManager.getUserId(), opponentId);
				return null;
			}
		});
	}
	
	public Void sendNudge(final long userId, final long gameId) {
		return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
			public Void run() {
				client.sendNudge(userId, gameId);
				return null;
			}
		});
	}

    /**
     * Asks for count random boards in the given language; lang and count go straight into the
     * query string.
     */
    public OfflineBoardListDTO getOfflineBoards(final String lang, final long count) {
        return doAuthenticatedRequest(new IAuthRequestRunnable<OfflineBoardListDTO>() {
            public OfflineBoardListDTO run() {
                return client.getOfflineBoards(lang, count);
            }
        });
    }

}
