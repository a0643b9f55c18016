/*
 * Singleton data source that sends the current user's requests to the shared game server through a
 * REST client: friends, blocks, chat, preferences, gifts, shop, achievements, profile picture,
 * reports, suggested opponents and ads. Most public methods wrap one client call in
 * doAuthenticatedRequest, and the user id is read inside run(), when the request actually
 * executes. Friend add and remove also notify registered FriendsUpdateListeners from a copied
 * list. Ads settings are cached through DtoPersistanceManager and refreshed in the background only
 * when the cached copy is missing or older than its TTL.
 */
package com.drabenex.gamescommon.datasource;

import android.content.Context;
import android.text.TextUtils;

import com.drabenex.billing.datasource.dto.ConfirmationListDTO;
import com.drabenex.gamescommon.DrabenexGamesDataSource;
import com.drabenex.gamescommon.datasource.client.CommonClient;
import com.drabenex.gamescommon.datasource.dto.AbusiveReportDTO;
import com.drabenex.gamescommon.datasource.dto.AchievementDTO;
import com.drabenex.gamescommon.datasource.dto.AdsDTO;
import com.drabenex.gamescommon.datasource.dto.ChatHeaderListDTO;
import com.drabenex.gamescommon.datasource.dto.MessagingPanelDTO;
import com.drabenex.gamescommon.datasource.dto.MessagingPanelSearchDTO;
import com.drabenex.gamescommon.datasource.dto.PreferencesDTO;
import com.drabenex.gamescommon.datasource.errorhandler.CommonErrorHandler;
import com.drabenex.gamescommon.gifting.dto.GiftActionDTO;
import com.drabenex.gamescommon.gifting.dto.GiftsDTO;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.login.datasource.dto.UserListDTO;
import com.drabenex.gamescommon.mediation.MediationManager;
import com.drabenex.gamescommon.shop.dto.ProductListDTO;
import com.drabenex.gamescommon.shop.dto.TransactionInfo;
import com.drabenex.gamescommon.suggestedopponent.dto.FillSuggestedOpponentRequestDTO;
import com.drabenex.gamescommon.suggestedopponent.dto.FilteredSuggestedOpponentsRequestDTO;
import com.drabenex.gamescommon.suggestedopponent.dto.SuggestedOpponentsListDTO;
import com.drabenex.gamescommon.suggestedopponent.dto.SuggestedOpponentsRequestDTO;
import com.drabenex.tools.api.datasource.URLManager;
import com.drabenex.tools.api.errorhandler.APIErrorHandler;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.core.io.FileSystemResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EBean(scope = EBean.Scope.Singleton)
public class CommonDataSource extends DrabenexGamesDataSource implements UserDataSource {

    /**
     * Created on the first add and guarded by this object's monitor. It stays null until a
     * listener is registered.
     */
    private ArrayList<FriendsUpdateListener> friendsUpdateListeners;

    @Bean
    DtoPersistanceManager mDtoPersistanceManager;

    @Bean
    MediationManager mMediationManager;

    public static CommonDataSource getInstance(Context context) {
        return CommonDataSource_.getInstance_(context);
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per event.
     */
    public synchronized void addFriendsUpdateListener(FriendsUpdateListener listener) {
        if (friendsUpdateListeners == null) {
            friendsUpdateListeners = new ArrayList<FriendsUpdateListener>();
        }

        friendsUpdateListeners.add(listener);
    }

    /**
     * Removes one matching entry. Nothing happens when no listener was ever added.
     */
    public synchronized void removeFriendsUpdateListener(FriendsUpdateListener listener) {
        if (friendsUpdateListeners != null) {
            friendsUpdateListeners.remove(listener);
        }
    }

    /**
     * The snapshot lets callbacks run without holding the lock. A listener can therefore add or
     * remove listeners during notification without changing the list being iterated.
     */
    private synchronized ArrayList<FriendsUpdateListener> copyFriendsUpdateListeners() {
        return friendsUpdateListeners == null ? null : new ArrayList<FriendsUpdateListener>(friendsUpdateListeners);
    }

    @RestService
    protected CommonClient mClient;

    @Bean
    protected URLManager mURLManager;

    /**
     * The client must already be assigned, which the generated init_ guarantees before it calls
     * this.
     */
    @AfterInject
    public void afterInject() {
        mClient.setRestTemplate(getRestTemplate());
    }

    @Override
    protected APIErrorHandler getErrorHandler() {
        return new CommonErrorHandler();
    }

    /**
     * Reads the base URL again so that later client calls go to whatever URLManager currently
     * returns.
     */
    @Override
    public void refreshBaseURL() {
        mClient.setRootUrl(mURLManager.getBaseURL());
    }


    // ------------------------ FRIENDS ------------------------ //

    public UserListDTO getFavorites() {
        return doAuthenticatedRequest(new IAuthRequestRunnable<UserListDTO>() {
            @Override
            public UserListDTO run() {
                return mClient.getFavorites(mCredentialsManager.getUserId());
            }
        });
    }

    /**
     * Sends both the current user's id and the requested user's id.
     */
    public UserListDTO getFavorites(final long userId) {
        return doAuthenticatedRequest(new IAuthRequestRunnable<UserListDTO>() {
            @Override
            public UserListDTO run() {
                return mClient.getFavorites(mCredentialsManager.getUserId(),userId);
            }
        });
    }

    public Void addFavorite(final long opponentId) {
        return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
            @Override
            public Void run() {
                // Add the new favorite
                UserDTO data = new UserDTO();
                // The request body is a UserDTO with only its id set.
                data.setId(opponentId);
                mClient.addFavorite(mCredentialsManager.getUserId(), data);

                // Notify friend added
                ArrayList<FriendsUpdateListener> listeners = copyFriendsUpdateListeners();
                if (listeners != null) {
                    for (FriendsUpdateListener listener : listeners) {
                        listener.onFriendAdded(opponentId);
                    }
                }
                return null;
            }
        });
    }

    public Void removeFavorite(final long opponentId) {
        return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
            @Override
            public Void run() {
                // Remove the favorite
                mClient.removeFavorite(mCredentialsManager.getUserId(), opponentId);

                // Notify friend removed
                ArrayList<FriendsUpdateListener> listeners = copyFriendsUpdateListeners();
                if (listeners != null) {
                    for (FriendsUpdateListener listener : listeners) {
                        listener.onFriendRemoved(opponentId);
                    }
                }
                return null;
            }
        });
    }

    /**
     * The game user linked to the Facebook id.
     */
    public UserDTO getUserByFacebookId(final String facebookId) {
        return doAuthenticatedRequest(new IAuthRequestRunnable<UserDTO>() {
            @Override
            public UserDTO run() {
                return mClient.getUserByFacebookId(mCredentialsManager.getUserId(), facebookId);
            }
        });
    }

    public UserListDTO getBlacklist() {
        return doAuthenticatedRequest(new IAuthRequestRunnable<UserListDTO>() {
            @Override
            public UserListDTO run() {
                return mClient.getBlacklist(mCredentialsManager.getUserId());
            }
        });
    }

    public Void addBlock(final long opponentId) {
        return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
            @Override
            public Void run() {
                // Unlike addFavorite, blocking sends no listener notification.
                UserDTO data = new UserDTO();
                data.setId(opponentId);
                mClient.addBlacklisted(mCredentialsManager.getUserId(), data);
                return null;
            }
        });
    }

    public Void removeBlock(final long opponentId) {
        return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
            @Override
            public Void run() {
                mClient.removeBlacklisted(mCredentialsManager.getUserId(), opponentId);
                return null;
            }
        });
    }

    // ----------------------- CHAT ----------------------------- //

    public ChatHeaderListDTO getChatHeaders(final int page) {
        // The page number is passed through unchanged.
        return doAuthenticatedRequest(new IAuthRequestRunnable<ChatHeaderListDTO>() {
            @Override
            public ChatHeaderListDTO run() {
                return mClient.getChatHeaders(mCredentialsManager.getUserId(), page);
            }
        });
    }

    public MessagingPanelDTO getMessagingPanel(){
        return doAuthenticatedRequest(new IAuthRequestRunnable<MessagingPanelDTO>() {
            @Override
            public MessagingPanelDTO run() {
                return mClient.getMessagingPanel(mCredentialsManager.getUserId());
            }
        });
    }

    public MessagingPanelDTO getMoreFriendsFromPanel(final int offset){
        return doAuthenticatedRequest(new IAuthRequestRunnable<MessagingPanelDTO>() {
            @Override
            public MessagingPanelDTO run() {
                // Uses the same panel endpoint as getMessagingPanel, with a section code and an
                // offset added.
                return mClient.getMessagingPanel(mCredentialsManager.getUserId(), "mf", offset);
            }
        });
    }

    public MessagingPanelDTO getMoreSuggestedFromPanel(final int page){
        return doAuthenticatedRequest(new IAuthRequestRunnable<MessagingPanelDTO>() {
            @Override
            public MessagingPanelDTO run() {
                // Same endpoint with a different section code. Here the number is a page, not an
                // offset.
                return mClient.getMessagingPanel(mCredentialsManager.getUserId(), "so", page);
            }
        });
    }

    public MessagingPanelSearchDTO findFriendsFromPanel(final String criteria) {
        // A search is sent only for at least three characters. For "ab" or null the method returns
        // null with no request, and for "abc" it queries the server.
        if(!TextUtils.isEmpty(criteria)&&criteria.length()>=3) {
            return doAuthenticatedRequest(new IAuthRequestRunnable<MessagingPanelSearchDTO>() {
                @Override
                public MessagingPanelSearchDTO run() {
                    return mClient.searchFriendsPanel(mCredentialsManager.getUserId(), criteria);
                }
            });
        }
        return null;
    }

    public void deleteChatHeader(final long opponentId) {
        // The server call removes all chats with that opponent, and its result is discarded.
        doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
            @Override
            public Void run() {
                mClient.deleteAllChats(mCredentialsManager.getUserId(), opponentId);
                return null;
            }
        });
    }

    // --------------------- PREFERENCES - NUDGE - GIFTS ----------------------------- //

    public PreferencesDTO getPreferences() {
        return doAuthenticatedRequest(new IAuthRequestRunnable<PreferencesDTO>() {
            @Override
            public PreferencesDTO run() {
                return mClient.getPreferences(mCredentialsManager.getUserId());
            }
        });
    }

    public void setPreferences(final PreferencesDTO preferences) {
        doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
            @Override
            public Void run() {
                mClient.setPreferences(mCredentialsManager.getUserId(), preferences);
                return null;
            }
        });
    }

    public void nudge(final long gameId) {
        doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
            @Override
            public Void run() {
                mClient.nudge(mCredentialsManager.getUserId(), gameId);
                return null;
            }
        });
    }

    public GiftsDTO getGifts() {
        return doAuthenticatedRequest(new IAuthRequestRunnable<GiftsDTO>() {
            @Override
            public GiftsDTO run() {
                return mClient.getGifts(mCredentialsManager.getUserId());
            }
        });
    }

    public void postGifts(final GiftActionDTO gift) {
        doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
            @Override
            public Void run() {
                mClient.postGifts(mCredentialsManager.getUserId(), gift);
                return null;
            }
        });
    }

    public void putGift(final long giftId, final GiftActionDTO giftAction) {
        doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
            @Override
            public Void run() {
                mClient.putGift(mCredentialsManager.getUserId(), giftId, giftAction);
                return null;
            }
        });
    }

    // --------------------- SHOP ------------------------------ //

    public ProductListDTO getProductList() {
        // Not wrapped in doAuthenticatedRequest and sends no user id, so the product list is
        // fetched as a plain call.
        return mClient.getProductList();
    }

    public ConfirmationListDTO confirmTransaction(String signedData, String signature) {
        // The transaction info is built once, before the request wrapper runs.
        final TransactionInfo tInfo = new TransactionInfo(signedData, signature);
        return doAuthenticatedRequest(new IAuthRequestRunnable<ConfirmationListDTO>() {
            @Override
            public ConfirmationListDTO run() {
                return mClient.confirmTransaction(mCredentialsManager.getUserId(), tInfo);
            }
        });
    }

    public void confirmAmazonTransaction(String receipt, String userId) {
        // Uses the three-argument TransactionInfo with a fixed store tag, and drops the
        // confirmation result.
        final TransactionInfo tInfo = new TransactionInfo("AMAZON", receipt, userId);
        doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
            @Override
            public Void run() {
                mClient.confirmTransaction(mCredentialsManager.getUserId(), tInfo);
                return null;
            }
        });
    }

    /**
     * Gets the user's achievements with the given status.
     */
    public AchievementDTO[] getAchievements(final AchievementDTO.Status type) {
        return doAuthenticatedRequest(new IAuthRequestRunnable<AchievementDTO[]>() {
            @Override
            public AchievementDTO[] run() {
                return mClient.getAchievements(mCredentialsManager.getUserId(), type);
            }
        });
    }

    public Void changeProfilePicture(File file) {
        // A one-part multipart body whose part named "fileToUpload" wraps the given file.
        final MultiValueMap<String, Object> parts = new LinkedMultiValueMap<String, Object>();
        parts.add("fileToUpload", new FileSystemResource(file));
        return doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
            @Override
            public Void run() {
                // Because the exception is swallowed, the method returns null whether or not the
                // upload worked. Callers cannot tell the two apart.
                try {
                    mClient.changePicture(mCredentialsManager.getUserId(), parts);
                } catch (Exception e) {
                    // Upload errors are ignored
                }
                return null;
            }
        });
    }

    public void deleteProfilePicture() {
        doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
            @Override
            public Void run() {
                mClient.deletePicture(mCredentialsManager.getUserId());
                return null;
            }
        });
    }

    public void reportUser(final AbusiveReportDTO report) {
        doAuthenticatedRequest(new IAuthRequestRunnable<Void>() {
            @Override
            public Void run() {
                mClient.reportUser(mCredentialsManager.getUserId(), report);
                return null;
            }
        });
    }

    // ---------------------- LISTENERS ------------------------ //

    public static interface FriendsUpdateListener {
        void onFriendAdded(Long opponentId);
        void onFriendRemoved(Long opponentId);
    }

    // ----------------------- SUGGESTED OPPONENTS ------------------------- //
    public SuggestedOpponentsListDTO getSuggestedOpponents(final SuggestedOpponentsRequestDTO request) {
        return doAuthenticatedRequest(new IAuthRequestRunnable<SuggestedOpponentsListDTO>() {
            @Override
            public SuggestedOpponentsListDTO run() {
                return mClient.getSuggestedOpponents(mCredentialsManager.getUserId(), request);
            }
        });
    }

    public SuggestedOpponentsListDTO fillPartialSuggestedOpponents(final FillSuggestedOpponentRequestDTO request) {
        return doAuthenticatedRequest(new IAuthRequestRunnable<SuggestedOpponentsListDTO>() {
            @Override
            public SuggestedOpponentsListDTO run() {
                return mClient.fillSuggestedOpponents(mCredentialsManager.getUserId(), request);
            }
        });
    }

    public SuggestedOpponentsListDTO filterSuggestedOpponents(final FilteredSuggestedOpponentsRequestDTO request) {
        return doAuthenticatedRequest(new IAuthRequestRunnable<SuggestedOpponentsListDTO>() {
            @Override
            public SuggestedOpponentsListDTO run() {
                return mClient.filterSuggestedOpponents(mCredentialsManager.getUserId(), request);
            }
        });
    }
    // ----------------------- ADS ------------------------- //
    public void checkAds() {
        // Default ads check, using the base AdsDTO type and the client's ads endpoint.
        checkAds(AdsDTO.class, new IRunnable<AdsDTO>() {
            @Override
            public AdsDTO run() {
                return mClient.getAds();
            }
        });
    }

    /**
     * The cached DTO is refreshed when it is absent, never stamped (last update time <= 0), or
     * older than its TTL in seconds. For example, with a TTL of 3600 and a stamp two hours old,
     * the age is 7,200,000 ms, which exceeds 3,600,000 ms, so a request fires. Otherwise nothing
     * happens.
     */
    public <T extends AdsDTO> void checkAds(Class<T> adsDTOClass, IRunnable<T> runnable)  {
        T persistedDto = mDtoPersistanceManager.getDto("com.drabenex.ads", adsDTOClass);
        if (persistedDto == null ||
            persistedDto.getLastUpdateTime() <= 0 ||
            (System.currentTimeMillis() - persistedDto.getLastUpdateTime()) > persistedDto.getTtl()*1000) {
            fireAdsRequest(persistedDto, adsDTOClass, runnable);
        }
    }

    /**
     * In the generated subclass this runs on the background executor. If the fetch fails, the
     * cached DTO is used instead, and if that is null too, a fresh empty instance is made.
     */
    @Background
    <T extends AdsDTO> void fireAdsRequest(T persistedDTO, Class<T> adsDTOClass, IRunnable<T> runnable) {
        T retrievedAdsDTO;
        try {
            retrievedAdsDTO = runnable.run();
        } catch (Exception e) {
            retrievedAdsDTO = persistedDTO;
        }
        try {
            if (retrievedAdsDTO == null) {
                // Needs a public no-argument constructor. If it fails, the outer catch skips
                // stamping and persisting entirely.
                retrievedAdsDTO = adsDTOClass.newInstance();
            }
            // The timestamp is set even on a fallback DTO. A failed fetch therefore still delays
            // the next attempt until the TTL has passed.
            retrievedAdsDTO.setLastUpdateTime(System.currentTimeMillis());
            mMediationManager.setMediationConf(retrievedAdsDTO.getMediationconf());
            // The mediation config is applied before saving, and the saved copy also becomes the
            // cached instance.
            mDtoPersistanceManager.persistDto("com.drabenex.ads", retrievedAdsDTO);
        } catch (Exception e) {
            //Nothing to do if request result cannot be created
        }
    }

    /**
     * Lets checkAds be reused with an AdsDTO subclass and a different fetch call.
     */
    public interface IRunnable<T> {
        public T run();
    }

}
