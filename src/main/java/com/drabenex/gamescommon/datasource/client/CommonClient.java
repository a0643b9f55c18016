/*
 * Declares the common REST endpoints for AndroidAnnotations, with Gson converting bodies and
 * answers. CommonClient_ implements each one by filling its path template and sending the request
 * through a RestTemplate. Each path is appended to the root URL, which CommonClient_ starts as an
 * empty string, so setRootUrl has to come before any request; ChatDataSource calls it from
 * refreshBaseURL. setRestTemplate replaces the template, and with it the converters and error
 * handling every request uses.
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

import org.androidannotations.annotations.rest.Delete;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Put;
import org.androidannotations.annotations.rest.Rest;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * The games' common API: friends, blocks, chats, settings, gifts, purchases, achievements, picture,
 * reports, suggested opponents and ads. Paths follow the root URL; {names} are filled from the
 * parameters of the same name.
 */
@Rest(converters = { GsonHttpMessageConverter.class })
public interface CommonClient {

    // Paths are appended as they are and each starts with a slash, so a root ending in a slash
    // yields a double slash.
    void setRootUrl(String rootUrl);

    // ChatDataSource passes its own template here in afterInject, before it sends any request.
    void setRestTemplate(RestTemplate restTemplate);

    @Get("/users/{userId}/favorites")
    UserListDTO getFavorites(long userId);

    // Same path, with otherUserId sent as the of query parameter.
    @Get("/users/{userId}/favorites?of={otherUserId}")
    UserListDTO getFavorites(long userId, long otherUserId);

    @Post("/users/{userId}/favorites")
    void addFavorite(long userId, UserDTO user);

    @Delete("/users/{userId}/favorites/{favoriteId}")
    void removeFavorite(long userId, long favoriteId);

    @Get("/users/{userId}/facebook_users/{facebookId}")
    UserDTO getUserByFacebookId(long userId, String facebookId);

    @Get("/users/{userId}/blacklist")
    UserListDTO getBlacklist(long userId);

    @Post("/users/{userId}/blacklist")
    void addBlacklisted(long userId, UserDTO user);

    @Delete("/users/{userId}/blacklist/{blockedId}")
    void removeBlacklisted(long userId, long blockedId);

    // Chat headers come one page at a time; page travels as a query parameter.
    @Get("/users/{userId}/chats?page={page}")
    ChatHeaderListDTO getChatHeaders(long userId, int page);

    @Get("/users/{userId}/chats/{opponentId}/messages")
    MessageListDTO getChatMessages(long userId, long opponentId);

    // Answers the message as the API stored it, with its date; ChatDataSource.postChatMessage
    // returns this.
    @Post("/users/{userId}/chats/{opponentId}/messages")
    MessageDTO postChatMessage(long userId, long opponentId, MessageDTO message);

    // The path names no message, so the request targets the whole conversation with opponentId.
    @Delete("/users/{userId}/chats/{opponentId}")
    void deleteAllChats(long userId, long opponentId);

    @Get("/users/{userId}/messaging_panel")
    MessagingPanelDTO getMessagingPanel(long userId);

    // Overload for paging one section: section and offset go in the query string.
    @Get("/users/{userId}/messaging_panel?section={section}&offset={offset}")
    MessagingPanelDTO getMessagingPanel(long userId, String section, int offset);

    // criteria is expanded into the query, and RestTemplate encodes template values, so spaces and
    // symbols are escaped.
    @Get("/users/{userId}/messaging_panel/search?criteria={criteria}")
    MessagingPanelSearchDTO searchFriendsPanel(long userId, String criteria);

    @Get("/users/{userId}/preferences")
    PreferencesDTO getPreferences(long userId);

    // PUT sends the whole PreferencesDTO as the body.
    @Put("/users/{userId}/preferences")
    void setPreferences(long userId, PreferencesDTO preferences);

    // POST with no body; the user and game ids in the path are all the request carries.
    @Post("/users/{userId}/games/{gameId}/nudge")
    void nudge(long userId, long gameId);

    @Get("/users/{userId}/gifts")
    GiftsDTO getGifts(long userId);

    @Post("/users/{userId}/gifts")
    void postGifts(long userId, GiftActionDTO gift);

    // PUT on one gift by its id, whereas postGifts posts to the user's gift collection.
    @Put("/users/{userId}/gifts/{giftId}")
    void putGift(long userId, long giftId, GiftActionDTO giftAction);

    // Along with getAds, this is the only call that takes no user id.
    @Get("/products")
    ProductListDTO getProductList();

    // Answers with the server's confirmations for the submitted transaction.
    @Post("/users/{userId}/transactions")
    ConfirmationListDTO confirmTransaction(long userId, TransactionInfo transaction);

    // The enum is expanded by its string form, so the query reads status=OBTAINED or
    // status=NOT_OBTAINED.
    @Get("/users/{userId}/achievements?status={status}")
    AchievementDTO[] getAchievements(long userId, AchievementDTO.Status status);

    // The picture goes as a map of named parts rather than as a DTO.
    @Post("/users/{userId}/picture")
    void changePicture(long userId, MultiValueMap<String, Object> parts);

    @Delete("/users/{userId}/picture")
    void deletePicture(long userId);

    @Post("/users/{userId}/reports")
    void reportUser(long userId, AbusiveReportDTO report);

    // POST carries the request DTO as the body and answers with a list of opponents; fill and
    // filter below work the same way.
    @Post("/users/{userId}/suggested_opponents")
    SuggestedOpponentsListDTO getSuggestedOpponents(long userId, SuggestedOpponentsRequestDTO request);

    @Post("/users/{userId}/suggested_opponents/fill")
    SuggestedOpponentsListDTO fillSuggestedOpponents(long userId, FillSuggestedOpponentRequestDTO request);

    @Post("/users/{userId}/suggested_opponents/filter")
    SuggestedOpponentsListDTO filterSuggestedOpponents(long userId, FilteredSuggestedOpponentsRequestDTO request);

    @Get("/ads")
    AdsDTO getAds();

}
