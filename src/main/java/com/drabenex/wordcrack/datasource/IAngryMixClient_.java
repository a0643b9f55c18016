/*
 * Implements the IAngryMixClient calls as blocking HTTP requests through a Spring RestTemplate,
 * with one method per server endpoint for dashboards, games, rounds, opponent search, favorites,
 * blacklist, invites, nudges and profile quotes. Every method follows the same path: it puts its
 * arguments into a map keyed by the placeholder names of a path template, appends that template to
 * rootUrl, calls exchange with GET, POST or DELETE, and returns the decoded body or nothing. The
 * three fields are shared by all calls, so setRootUrl, and setRestTemplate if a custom template is
 * wanted, should run before the first request. Each RestClientException goes to restErrorHandler
 * when one is set, and the method then returns null or just returns; without a handler the
 * exception reaches the caller.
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

import java.util.HashMap;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class IAngryMixClient_ implements IAngryMixClient {
    /**
     * The one template used by every request; its message converters decide how request bodies are
     * written and how Dashboard, Game and the other reply types are decoded.
     */
    private RestTemplate restTemplate;
    /**
     * Prefix joined with concat in front of each path template; the templates hold only paths
     * starting with "/", so this value must supply scheme and host, and with the empty default the
     * expanded address is only a relative path.
     */
    private String rootUrl;
    /**
     * Optional sink for RestClientException; when it is null every method rethrows, and when it is
     * set the failure is passed to it and then dropped.
     */
    private RestErrorHandler restErrorHandler;

    /**
     * Builds a fresh RestTemplate and adds a StringHttpMessageConverter after the converters that
     * template already registers, so plain-text bodies can be read and written too.
     */
    public IAngryMixClient_() {
        this.restTemplate = new RestTemplate();
        this.rootUrl = "";

        this.restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
    }

    /**
     * Replaces the template outright; the StringHttpMessageConverter added in the constructor
     * stays on the discarded instance, so the new template works only with the converters it
     * brings itself.
     */
    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    /**
     * The value is stored as given, with no check or trimming; because every template begins with
     * "/", a root ending in "/" yields a double slash in each request.
     */
    @Override
    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * Sends a GET with no body; the map fills both placeholders, so userId 42 and appConfigVersion
     * 7 give rootUrl +
     * "/users/42/games?device_type=android&smart_ready=true&app_config_version=7", where
     * device_type and smart_ready are fixed in the template.
     */
    @Override
    public Dashboard getDashboardByUserId(long userId, int appConfigVersion) {
        Dashboard _result = null;
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("appConfigVersion", appConfigVersion);
        _urlVariables.put("userId", userId);
        // A null entity means the request carries no body and no extra headers.
        HttpEntity<?> _httpEntity = null;
        try {
            final ResponseEntity<Dashboard> _responseEntity = this.restTemplate.exchange(rootUrl.concat("/users/{userId}/games?device_type=android&smart_ready=true&app_config_version={appConfigVersion}"), HttpMethod.GET, _httpEntity, Dashboard.class, _urlVariables);
            // getBody is null when the server replies without a body, so a null result does not by
            // itself mean a handled error.
            _result = _responseEntity.getBody();
        } catch (RestClientException _e) {
            // When the handler takes the error, _result is still null and is returned, so callers
            // must cope with a null Dashboard.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                // Rethrown unchanged so the caller's own catch sees the original Spring exception,
                // including any HTTP status it carries.
                throw (_e);
            }
        }
        return _result;
    }

    /**
     * Both search terms travel in one GET to /search as the email and username query parameters;
     * since expansion looks values up by placeholder name, the order of the puts below has no
     * effect.
     */
    @Override
    public OpponentListDTO findbyUsernameOrEmail(String email, String username) {
        OpponentListDTO _result = null;
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("username", username);
        _urlVariables.put("email", email);
        HttpEntity<?> _httpEntity = null;
        try {
            final ResponseEntity<OpponentListDTO> _responseEntity = this.restTemplate.exchange(rootUrl.concat("/search?email={email}&username={username}"), HttpMethod.GET, _httpEntity, OpponentListDTO.class, _urlVariables);
            _result = _responseEntity.getBody();
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
        return _result;
    }

    /**
     * The long count fills the boards_count parameter; for example lang "en" and count 5 expand to
     * rootUrl + "/random-boards?lang=en&boards_count=5".
     */
    @Override
    public OfflineBoardListDTO getOfflineBoards(String lang, long count) {
        OfflineBoardListDTO _result = null;
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("count", count);
        _urlVariables.put("lang", lang);
        HttpEntity<?> _httpEntity = null;
        try {
            final ResponseEntity<OfflineBoardListDTO> _responseEntity = this.restTemplate.exchange(rootUrl.concat("/random-boards?lang={lang}&boards_count={count}"), HttpMethod.GET, _httpEntity, OfflineBoardListDTO.class, _urlVariables);
            _result = _responseEntity.getBody();
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
        return _result;
    }

    /**
     * A GET on /users/{userId}/opponents whose reply is decoded into one OpponentDTO, not a list
     * type.
     */
    @Override
    public OpponentDTO recentOpponents(long userId) {
        OpponentDTO _result = null;
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("userId", userId);
        HttpEntity<?> _httpEntity = null;
        try {
            final ResponseEntity<OpponentDTO> _responseEntity = this.restTemplate.exchange(rootUrl.concat("/users/{userId}/opponents"), HttpMethod.GET, _httpEntity, OpponentDTO.class, _urlVariables);
            _result = _responseEntity.getBody();
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
        return _result;
    }

    /**
     * The first id fills the outer segment and the second the inner one: userId 42 and opponentId
     * 77 expand to rootUrl + "/users/42/users/77".
     */
    @Override
    public MixUserDTO getProfile(long userId, long opponentId) {
        MixUserDTO _result = null;
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("opponentId", opponentId);
        _urlVariables.put("userId", userId);
        HttpEntity<?> _httpEntity = null;
        try {
            final ResponseEntity<MixUserDTO> _responseEntity = this.restTemplate.exchange(rootUrl.concat("/users/{userId}/users/{opponentId}"), HttpMethod.GET, _httpEntity, MixUserDTO.class, _urlVariables);
            _result = _responseEntity.getBody();
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
        return _result;
    }

    /**
     * Uses the same /search endpoint as findbyUsernameOrEmail but sends only the facebook_id
     * parameter, and decodes the reply into the same OpponentListDTO type.
     */
    @Override
    public OpponentListDTO facebookFriends(String facebookId) {
        OpponentListDTO _result = null;
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("facebookId", facebookId);
        HttpEntity<?> _httpEntity = null;
        try {
            final ResponseEntity<OpponentListDTO> _responseEntity = this.restTemplate.exchange(rootUrl.concat("/search?facebook_id={facebookId}"), HttpMethod.GET, _httpEntity, OpponentListDTO.class, _urlVariables);
            _result = _responseEntity.getBody();
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
        return _result;
    }

    /**
     * userId 42 and gameId 9 expand to "/users/42/games/9", the same path that deleteFinishedGame
     * sends a DELETE to.
     */
    @Override
    public Game getGame(long userId, long gameId) {
        Game _result = null;
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("gameId", gameId);
        _urlVariables.put("userId", userId);
        HttpEntity<?> _httpEntity = null;
        try {
            final ResponseEntity<Game> _responseEntity = this.restTemplate.exchange(rootUrl.concat("/users/{userId}/games/{gameId}"), HttpMethod.GET, _httpEntity, Game.class, _urlVariables);
            _result = _responseEntity.getBody();
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
        return _result;
    }

    /**
     * userId 42, gameId 9 and currentRound 3 expand to "/users/42/games/9/rounds/3", the same path
     * that playRound and postRound POST to.
     */
    @Override
    public Round getRound(long userId, long gameId, int currentRound) {
        Round _result = null;
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("currentRound", currentRound);
        _urlVariables.put("gameId", gameId);
        _urlVariables.put("userId", userId);
        HttpEntity<?> _httpEntity = null;
        try {
            final ResponseEntity<Round> _responseEntity = this.restTemplate.exchange(rootUrl.concat("/users/{userId}/games/{gameId}/rounds/{currentRound}"), HttpMethod.GET, _httpEntity, Round.class, _urlVariables);
            _result = _responseEntity.getBody();
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
        return _result;
    }

    /**
     * The opponent becomes the request body, written by whichever registered converter can handle
     * UserDTO; passing null as the response type means the reply body is not converted and nothing
     * is returned.
     */
    @Override
    public void addFavorite(long userId, UserDTO opponent) {
        final HttpEntity<UserDTO> _httpEntity = new HttpEntity<UserDTO>(opponent);
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("userId", userId);
        try {
            this.restTemplate.exchange(rootUrl.concat("/users/{userId}/favorites"), HttpMethod.POST, _httpEntity, null, _urlVariables);
        } catch (RestClientException _e) {
            // With a handler set, the failure ends here and the method returns normally, so the
            // caller gets no sign that the POST did not succeed.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
    }

    /**
     * Posts the friend as a MixUserDTO body to /users/{userId}/invites; as with the other void
     * POSTs, any reply body is ignored.
     */
    @Override
    public void inviteFriend(long userId, MixUserDTO friend) {
        final HttpEntity<MixUserDTO> _httpEntity = new HttpEntity<MixUserDTO>(friend);
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("userId", userId);
        try {
            this.restTemplate.exchange(rootUrl.concat("/users/{userId}/invites"), HttpMethod.POST, _httpEntity, null, _urlVariables);
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
    }

    /**
     * Posts the NewGameDTO to /users/{userId}/games, the collection path that getDashboardByUserId
     * reads and deleteFinishedGames clears, and decodes the reply into a Game; null is returned if
     * a handler took an error.
     */
    @Override
    public Game createGame(long userId, NewGameDTO dto) {
        Game _result = null;
        final HttpEntity<NewGameDTO> _httpEntity = new HttpEntity<NewGameDTO>(dto);
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("userId", userId);
        try {
            final ResponseEntity<Game> _responseEntity = this.restTemplate.exchange(rootUrl.concat("/users/{userId}/games"), HttpMethod.POST, _httpEntity, Game.class, _urlVariables);
            _result = _responseEntity.getBody();
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
        return _result;
    }

    /**
     * A POST with a null entity, so no body is sent at all; the two ids in the path are the whole
     * request.
     */
    @Override
    public void sendNudge(long userId, long gameId) {
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("gameId", gameId);
        _urlVariables.put("userId", userId);
        HttpEntity<?> _httpEntity = null;
        try {
            this.restTemplate.exchange(rootUrl.concat("/users/{userId}/games/{gameId}/nudge"), HttpMethod.POST, _httpEntity, null, _urlVariables);
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
    }

    /**
     * Built like addFavorite, but the UserDTO is posted to /users/{userId}/blacklist instead of
     * the favorites collection.
     */
    @Override
    public void addBlacklisted(long userId, UserDTO opponent) {
        final HttpEntity<UserDTO> _httpEntity = new HttpEntity<UserDTO>(opponent);
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("userId", userId);
        try {
            this.restTemplate.exchange(rootUrl.concat("/users/{userId}/blacklist"), HttpMethod.POST, _httpEntity, null, _urlVariables);
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
    }

    /**
     * The quote object is posted as the body to /users/{userId}/status; nothing from the reply is
     * read.
     */
    @Override
    public void setProfileQuote(long userId, UserQuoteDTO message) {
        final HttpEntity<UserQuoteDTO> _httpEntity = new HttpEntity<UserQuoteDTO>(message);
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("userId", userId);
        try {
            this.restTemplate.exchange(rootUrl.concat("/users/{userId}/status"), HttpMethod.POST, _httpEntity, null, _urlVariables);
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
    }

    /**
     * Takes currentRound as a long and fills the same placeholder getRound fills with an int;
     * userId 42, gameId 9 and round 3 POST the RoundPost to "/users/42/games/9/rounds/3" and
     * decode a RoundResultsDTO.
     */
    @Override
    public RoundResultsDTO playRound(long userId, long gameId, long currentRound, RoundPost roundPlayed) {
        RoundResultsDTO _result = null;
        final HttpEntity<RoundPost> _httpEntity = new HttpEntity<RoundPost>(roundPlayed);
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("currentRound", currentRound);
        _urlVariables.put("gameId", gameId);
        _urlVariables.put("userId", userId);
        try {
            final ResponseEntity<RoundResultsDTO> _responseEntity = this.restTemplate.exchange(rootUrl.concat("/users/{userId}/games/{gameId}/rounds/{currentRound}"), HttpMethod.POST, _httpEntity, RoundResultsDTO.class, _urlVariables);
            _result = _responseEntity.getBody();
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
        return _result;
    }

    /**
     * Sends the same kind of request as playRound, but the round number sits under the key
     * roundNumber; each map key has to match the placeholder name in the template, or Spring
     * cannot expand the path and the request is not sent.
     */
    @Override
    public RoundResultsDTO postRound(long userId, long gameId, int roundNumber, RoundPost round) {
        RoundResultsDTO _result = null;
        final HttpEntity<RoundPost> _httpEntity = new HttpEntity<RoundPost>(round);
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("roundNumber", roundNumber);
        _urlVariables.put("gameId", gameId);
        _urlVariables.put("userId", userId);
        try {
            final ResponseEntity<RoundResultsDTO> _responseEntity = this.restTemplate.exchange(rootUrl.concat("/users/{userId}/games/{gameId}/rounds/{roundNumber}"), HttpMethod.POST, _httpEntity, RoundResultsDTO.class, _urlVariables);
            _result = _responseEntity.getBody();
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
        return _result;
    }

    /**
     * A DELETE with no body sent and none read; userId 42 and gameId 9 target "/users/42/games/9".
     */
    @Override
    public void deleteFinishedGame(long userId, long gameId) {
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("gameId", gameId);
        _urlVariables.put("userId", userId);
        HttpEntity<?> _httpEntity = null;
        try {
            this.restTemplate.exchange(rootUrl.concat("/users/{userId}/games/{gameId}"), HttpMethod.DELETE, _httpEntity, null, _urlVariables);
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
    }

    /**
     * Removes the entry by its long id in the path, while addFavorite posts a whole UserDTO;
     * userId 42 and favoriteId 77 give a DELETE on "/users/42/favorites/77".
     */
    @Override
    public void removeFavorite(long userId, long favoriteId) {
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("favoriteId", favoriteId);
        _urlVariables.put("userId", userId);
        HttpEntity<?> _httpEntity = null;
        try {
            this.restTemplate.exchange(rootUrl.concat("/users/{userId}/favorites/{favoriteId}"), HttpMethod.DELETE, _httpEntity, null, _urlVariables);
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
    }

    /**
     * A DELETE on the user's whole games collection, "/users/{userId}/games", with userId as the
     * only placeholder.
     */
    @Override
    public void deleteFinishedGames(long userId) {
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("userId", userId);
        HttpEntity<?> _httpEntity = null;
        try {
            this.restTemplate.exchange(rootUrl.concat("/users/{userId}/games"), HttpMethod.DELETE, _httpEntity, null, _urlVariables);
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
    }

    /**
     * Uses the placeholder favoriteId under the /blacklist path; userId 42 and favoriteId 77 give
     * a DELETE on rootUrl + "/users/42/blacklist/77".
     */
    @Override
    public void removeBlacklisted(long userId, long favoriteId) {
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        _urlVariables.put("favoriteId", favoriteId);
        _urlVariables.put("userId", userId);
        HttpEntity<?> _httpEntity = null;
        try {
            this.restTemplate.exchange(rootUrl.concat("/users/{userId}/blacklist/{favoriteId}"), HttpMethod.DELETE, _httpEntity, null, _urlVariables);
        } catch (RestClientException _e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(_e);
            } else {
                throw (_e);
            }
        }
    }
}
