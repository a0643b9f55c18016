/*
 * Implements CommonClient over Spring's RestTemplate. Each method passes its path template, HTTP
 * method, optional body, answer class and placeholder name/value pairs to exchange. exchange
 * builds the variable map, prefixes the root URL and returns the decoded body. The template and
 * root URL are mutable fields shared by all calls, so setRootUrl and setRestTemplate affect every
 * later request. Void.class answers come back as null, which the void methods drop.
 */
package com.drabenex.gamescommon.datasource.client;

import com.drabenex.billing.datasource.dto.ConfirmationListDTO;
import com.drabenex.gamescommon.datasource.dto.AbusiveReportDTO;
import com.drabenex.gamescommon.datasource.dto.AchievementDTO;
import com.drabenex.gamescommon.datasource.dto.AdsDTO;
import com.drabenex.gamescommon.datasource.dto.ChatHeaderListDTO;
import com.drabenex.gamescommon.datasource.dto.MessageDTO;
import com.drabenex.gamescommon.datasource.dto.MessageListDTO;
import com.drabenex.gamescommon.datasource.dto.MessagingPanelDTO;
import com.drabenex.gamescommon.datasource.dto.MessagingPanelSearchDTO;
import com.drabenex.gamescommon.datasource.dto.PreferencesDTO;
import com.drabenex.gamescommon.gifting.dto.GiftActionDTO;
import com.drabenex.gamescommon.gifting.dto.GiftsDTO;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.login.datasource.dto.UserListDTO;
import com.drabenex.gamescommon.shop.dto.ProductListDTO;
import com.drabenex.gamescommon.shop.dto.TransactionInfo;
import com.drabenex.gamescommon.suggestedopponent.dto.FillSuggestedOpponentRequestDTO;
import com.drabenex.gamescommon.suggestedopponent.dto.FilteredSuggestedOpponentsRequestDTO;
import com.drabenex.gamescommon.suggestedopponent.dto.SuggestedOpponentsListDTO;
import com.drabenex.gamescommon.suggestedopponent.dto.SuggestedOpponentsRequestDTO;

import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class CommonClient_ implements CommonClient {

    /**
     * Starts as a default RestTemplate with a Gson converter added; setRestTemplate replaces it
     * wholesale, converters included.
     */
    private RestTemplate restTemplate;
    /**
     * Empty until setRootUrl is called, so requests before that go out with only the path as their
     * URL.
     */
    private String rootUrl;

    public CommonClient_() {
        this.restTemplate = new RestTemplate();
        // Gson is appended after the default converters, and RestTemplate tries converters in
        // order, so an earlier converter that accepts a type handles it first.
        this.restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
        this.rootUrl = "";
    }

    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public void setRootUrl(String rootUrl) {
        // Not checked: null here makes every later request throw NullPointerException at the
        // concat in exchange.
        this.rootUrl = rootUrl;
    }

    /**
     * Sends the request; urlVariables alternate placeholder names and values.
     */
    private <T> T exchange(String path, HttpMethod method, Object body, Class<T> responseType, Object... urlVariables) {
        // A fresh map per call; if a name repeats, its last value wins.
        HashMap<String, Object> _urlVariables = new HashMap<String, Object>();
        // Steps by two over name/value pairs. An odd count reads past the array end and throws
        // ArrayIndexOutOfBoundsException, and a name that is not a String throws
        // ClassCastException.
        for (int i = 0; i < urlVariables.length; i += 2) {
            _urlVariables.put((String) urlVariables[i], urlVariables[i + 1]);
        }
        // A null body leaves the entity null, so GET and DELETE calls send no body and no extra
        // headers.
        HttpEntity<Object> _httpEntity = body == null ? null : new HttpEntity<Object>(body);
        // For example, root R and getChatHeaders(42, 3) give the template
        // R/users/{userId}/chats?page={page} and the map {userId=42, page=3}. RestTemplate expands
        // these to R/users/42/chats?page=3, and the decoded body is returned, which is null for
        // Void.class.
        return restTemplate.exchange(rootUrl.concat(path), method, _httpEntity, responseType, _urlVariables).getBody();
    }

    @Override
    public UserListDTO getFavorites(long userId) {
        return exchange("/users/{userId}/favorites", HttpMethod.GET, null, UserListDTO.class, "userId", userId);
    }

    @Override
    public UserListDTO getFavorites(long userId, long otherUserId) {
        // Two pairs fill both placeholders, one in the path and one in the query.
        return exchange("/users/{userId}/favorites?of={otherUserId}", HttpMethod.GET, null, UserListDTO.class, "userId", userId, "otherUserId", otherUserId);
    }

    @Override
    public void addFavorite(long userId, UserDTO user) {
        // Void.class asks for no decoded answer; the null that exchange returns is dropped.
        exchange("/users/{userId}/favorites", HttpMethod.POST, user, Void.class, "userId", userId);
    }

    @Override
    public void removeFavorite(long userId, long favoriteId) {
        exchange("/users/{userId}/favorites/{favoriteId}", HttpMethod.DELETE, null, Void.class, "userId", userId, "favoriteId", favoriteId);
    }

    @Override
    public UserDTO getUserByFacebookId(long userId, String facebookId) {
        return exchange("/users/{userId}/facebook_users/{facebookId}", HttpMethod.GET, null, UserDTO.class, "userId", userId, "facebookId", facebookId);
    }

    @Override
    public UserListDTO getBlacklist(long userId) {
        return exchange("/users/{userId}/blacklist", HttpMethod.GET, null, UserListDTO.class, "userId", userId);
    }

    @Override
    public void addBlacklisted(long userId, UserDTO user) {
        exchange("/users/{userId}/blacklist", HttpMethod.POST, user, Void.class, "userId", userId);
    }

    @Override
    public void removeBlacklisted(long userId, long blockedId) {
        exchange("/users/{userId}/blacklist/{blockedId}", HttpMethod.DELETE, null, Void.class, "userId", userId, "blockedId", blockedId);
    }

    @Override
    public ChatHeaderListDTO getChatHeaders(long userId, int page) {
        return exchange("/users/{userId}/chats?page={page}", HttpMethod.GET, null, ChatHeaderListDTO.class, "userId", userId, "page", page);
    }

    @Override
    public MessageListDTO getChatMessages(long userId, long opponentId) {
        return exchange("/users/{userId}/chats/{opponentId}/messages", HttpMethod.GET, null, MessageListDTO.class, "userId", userId, "opponentId", opponentId);
    }

    @Override
    public MessageDTO postChatMessage(long userId, long opponentId, MessageDTO message) {
        return exchange("/users/{userId}/chats/{opponentId}/messages", HttpMethod.POST, message, MessageDTO.class, "userId", userId, "opponentId", opponentId);
    }

    @Override
    public void deleteAllChats(long userId, long opponentId) {
        exchange("/users/{userId}/chats/{opponentId}", HttpMethod.DELETE, null, Void.class, "userId", userId, "opponentId", opponentId);
    }

    @Override
    public MessagingPanelDTO getMessagingPanel(long userId) {
        return exchange("/users/{userId}/messaging_panel", HttpMethod.GET, null, MessagingPanelDTO.class, "userId", userId);
    }

    @Override
    public MessagingPanelDTO getMessagingPanel(long userId, String section, int offset) {
        return exchange("/users/{userId}/messaging_panel?section={section}&offset={offset}", HttpMethod.GET, null, MessagingPanelDTO.class, "userId", userId, "section", section, "offset", offset);
    }

    @Override
    public MessagingPanelSearchDTO searchFriendsPanel(long userId, String criteria) {
        return exchange("/users/{userId}/messaging_panel/search?criteria={criteria}", HttpMethod.GET, null, MessagingPanelSearchDTO.class, "userId", userId, "criteria", criteria);
    }

    @Override
    public PreferencesDTO getPreferences(long userId) {
        return exchange("/users/{userId}/preferences", HttpMethod.GET, null, PreferencesDTO.class, "userId", userId);
    }

    @Override
    public void setPreferences(long userId, PreferencesDTO preferences) {
        exchange("/users/{userId}/preferences", HttpMethod.PUT, preferences, Void.class, "userId", userId);
    }

    @Override
    public void nudge(long userId, long gameId) {
        // POST without a body: the entity stays null and only the path carries data.
        exchange("/users/{userId}/games/{gameId}/nudge", HttpMethod.POST, null, Void.class, "userId", userId, "gameId", gameId);
    }

    @Override
    public GiftsDTO getGifts(long userId) {
        return exchange("/users/{userId}/gifts", HttpMethod.GET, null, GiftsDTO.class, "userId", userId);
    }

    @Override
    public void postGifts(long userId, GiftActionDTO gift) {
        exchange("/users/{userId}/gifts", HttpMethod.POST, gift, Void.class, "userId", userId);
    }

    @Override
    public void putGift(long userId, long giftId, GiftActionDTO giftAction) {
        exchange("/users/{userId}/gifts/{giftId}", HttpMethod.PUT, giftAction, Void.class, "userId", userId, "giftId", giftId);
    }

    @Override
    public ProductListDTO getProductList() {
        // No placeholders, so no variable pairs follow and the map stays empty.
        return exchange("/products", HttpMethod.GET, null, ProductListDTO.class);
    }

    @Override
    public ConfirmationListDTO confirmTransaction(long userId, TransactionInfo transaction) {
        return exchange("/users/{userId}/transactions", HttpMethod.POST, transaction, ConfirmationListDTO.class, "userId", userId);
    }

    @Override
    public AchievementDTO[] getAchievements(long userId, AchievementDTO.Status status) {
        // An array class lets Gson decode a top-level JSON array; status fills the query by its
        // enum name.
        return exchange("/users/{userId}/achievements?status={status}", HttpMethod.GET, null, AchievementDTO[].class, "userId", userId, "status", status);
    }

    @Override
    public void changePicture(long userId, MultiValueMap<String, Object> parts) {
        // The part map is wrapped as the body like any DTO, so a converter in the current template
        // must accept a MultiValueMap.
        exchange("/users/{userId}/picture", HttpMethod.POST, parts, Void.class, "userId", userId);
    }

    @Override
    public void deletePicture(long userId) {
        exchange("/users/{userId}/picture", HttpMethod.DELETE, null, Void.class, "userId", userId);
    }

    @Override
    public void reportUser(long userId, AbusiveReportDTO report) {
        exchange("/users/{userId}/reports", HttpMethod.POST, report, Void.class, "userId", userId);
    }

    @Override
    public SuggestedOpponentsListDTO getSuggestedOpponents(long userId, SuggestedOpponentsRequestDTO request) {
        return exchange("/users/{userId}/suggested_opponents", HttpMethod.POST, request, SuggestedOpponentsListDTO.class, "userId", userId);
    }

    @Override
    public SuggestedOpponentsListDTO fillSuggestedOpponents(long userId, FillSuggestedOpponentRequestDTO request) {
        return exchange("/users/{userId}/suggested_opponents/fill", HttpMethod.POST, request, SuggestedOpponentsListDTO.class, "userId", userId);
    }

    @Override
    public SuggestedOpponentsListDTO filterSuggestedOpponents(long userId, FilteredSuggestedOpponentsRequestDTO request) {
        return exchange("/users/{userId}/suggested_opponents/filter", HttpMethod.POST, request, SuggestedOpponentsListDTO.class, "userId", userId);
    }

    @Override
    public AdsDTO getAds() {
        return exchange("/ads", HttpMethod.GET, null, AdsDTO.class);
    }

}
