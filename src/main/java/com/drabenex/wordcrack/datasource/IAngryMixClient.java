/*
 * Declares the game server's REST endpoints for AndroidAnnotations, which builds the
 * implementation used as the data source's client. Each {name} placeholder in a path is filled
 * from the method parameter of the same name, and a non-path parameter such as a DTO is sent as
 * the request body. The root URL and RestTemplate are set at runtime through the two setters
 * before any request.
 */
package com.drabenex.wordcrack.datasource;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.dto.OfflineBoardListDTO;
import com.drabenex.wordcrack.dto.OpponentDTO;
import com.drabenex.wordcrack.dto.OpponentListDTO;
import com.drabenex.wordcrack.dto.RoundResultsDTO;
import com.drabenex.wordcrack.dto.UserQuoteDTO;
import com.drabenex.wordcrack.model.Dashboard;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Round;
import com.drabenex.wordcrack.model.RoundPost;

import org.androidannotations.annotations.rest.Delete;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(converters = { StringHttpMessageConverter.class })
public interface IAngryMixClient {
		
	void setRootUrl(String rootUrl);
	
	void setRestTemplate(RestTemplate restTemplate);

	// device_type and smart_ready are fixed in the query; only the user id and app-config version
	// vary.
	@Get("/users/{userId}/games?device_type=android&smart_ready=true&app_config_version={appConfigVersion}")
	Dashboard getDashboardByUserId(long userId, int appConfigVersion);
	
	@Get("/search?email={email}&username={username}")
	OpponentListDTO findbyUsernameOrEmail(String email, String username);
	
	// Searches by a single Facebook id instead of the email and username pair.
	@Get("/search?facebook_id={facebookId}")
	OpponentListDTO facebookFriends(String facebookId);
	
	@Post("/users/{userId}/games")
	Game createGame(final long userId, final NewGameDTO newGame);
	
	@Get("/users/{userId}/games/{gameId}")
	Game getGame(long userId, long gameId);
	
	@Get("/users/{userId}/games/{gameId}/rounds/{currentRound}")
	Round getRound(long userId, long gameId, int currentRound);
	
	// postRound and playRound hit the same path pattern; they differ only in the round number's
	// type, int here and long in playRound.
	@Post("/users/{userId}/games/{gameId}/rounds/{roundNumber}")
	RoundResultsDTO postRound(final long userId, final long gameId, final int roundNumber, final RoundPost roundResult);
	
	@Post("/users/{userId}/games/{gameId}/rounds/{currentRound}")
	RoundResultsDTO playRound(final long userId, final long gameId, final long currentRound, final RoundPost round);
	
	@Post("/users/{userId}/invites")
	void inviteFriend(long userId, MixUserDTO opponent);

	@Get("/users/{userId}/opponents")
	OpponentDTO recentOpponents(long userId);
	
	@Get("/users/{userId}/users/{opponentId}")
	MixUserDTO getProfile(long userId, long opponentId);
	
	@Post("/users/{userId}/status")
	void setProfileQuote(long userId, UserQuoteDTO data);
	
	@Post("/users/{userId}/favorites")
	void addFavorite(long userId, UserDTO data);
	
	// The favoriteId placeholder receives the opponent id from the data source, for both favorites
	// and the blacklist.
	@Delete("/users/{userId}/favorites/{favoriteId}")
	void removeFavorite(long userId, long favoriteId);
	
	@Post("/users/{userId}/blacklist")
	void addBlacklisted(long userId, UserDTO data);
	
	@Delete("/users/{userId}/blacklist/{favoriteId}")
	void removeBlacklisted(long userId, long favoriteId);
	
	@Delete("/users/{userId}/games/{gameId}")
	void deleteFinishedGame(long userId, long gameId);
	
	// Deletes at the games collection level with no game id, unlike deleteFinishedGame.
	@Delete("/users/{userId}/games")
	void deleteFinishedGames(long userId);
	
	@Post("/users/{userId}/games/{gameId}/nudge")
	void sendNudge(long userId, long gameId);

    // lang and count become the lang and boards_count query values.
    @Get("/random-boards?lang={lang}&boards_count={count}")
    OfflineBoardListDTO getOfflineBoards(String lang, long count);
	
}
