/*
 * Keeps one shared copy of the SDK's campaign list and counts which campaigns the user has not
 * seen yet. WarplyManager_ builds the single instance and then calls afterInject, which gets the
 * WarpClient and the private preferences file, so every other method relies on that having run.
 * checkNewNotifications fetches campaigns, caches them in mCampaignList, counts session UUIDs
 * missing from the stored read string and pushes the count to each registered listener.
 * resetNewNotifications later writes the cached UUIDs as read, and getCampaigns serves the cached
 * list whenever it is non-null.
 */
package com.drabenex.gamescommon.warply;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabenex.tools.Utils;
import com.drabenex.tools.logging.Logger;
import com.drabenex.tools.staticconfiguration.StaticConfiguration;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import java.util.ArrayList;
import java.util.List;

import ly.warp.sdk.CallbackReceiver;
import ly.warp.sdk.WarpClient;
import ly.warp.sdk.WarpConstants;
import ly.warp.sdk.campaign.Campaign;
import ly.warp.sdk.campaign.CampaignList;

@EBean(scope = Scope.Singleton)
public class WarplyManager {

    private static final String PREF_FILE = "com.drabenex.gamescommon.warply";
    private static final String OFFERS_READ_KEY = "offers_read";
    /**
     * Each stored read UUID is followed by this separator, so two campaigns a and b are saved as
     * "a;b;".
     */
    private static final String OFFERS_SEPARATOR = ";";

    /**
     * Filled by any successful fetch; while it is non-null, getCampaigns answers from it without a
     * new request.
     */
    CampaignList mCampaignList;
    WarpClient mWarpClient;
    Context mContext;
    SharedPreferences mSharedPreferences;
    List<OnNewNotificationsListener> listeners;
    @Bean
    Utils mUtils;

    /**
     * Number of fetched campaigns whose UUID is not in the read string; set by the private check
     * and zeroed by resetNewNotifications.
     */
    int newNotifications;
    /**
     * Starts true so the first check fetches; a successful count sets it false, and later checks
     * only re-send the stored count until setCheckNewNotifications(true).
     */
    boolean checkNewNotifications = true;

    /**
     * Called from WarplyManager_.init_ after mContext is set, so mContext is non-null here.
     */
    protected void afterInject() {
        mWarpClient = WarpClient.getInstance(mContext);
        // The application's start for the SDK: its location reporting needs the state this sets.
        WarpClient.onApplicationStarted();
        mSharedPreferences = mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        listeners = new ArrayList<WarplyManager.OnNewNotificationsListener>();
    }

    /**
     * Does nothing if no client was obtained. The callback is registered before registerGCM so
     * that a REGISTERED_WARPLY result starts a campaign check; all other results are ignored.
     */
    public void registerForGCM(final String senderID) {
        if (mWarpClient != null) {
            mWarpClient.listen(new CallbackReceiver<WarpConstants.ServiceRegistrationCallback>() {
                @Override
                public void onFailure(int responseCode) {
                    debugError(responseCode);
                }

                @Override
                public void onSuccess(WarpConstants.ServiceRegistrationCallback data) {
                    switch (data) {
                        case REGISTERED_WARPLY:
                            checkNewNotifications();
                            break;
                        default:
                            break;
                    }

                }


            });
            mWarpClient.registerGCM(senderID);
        }
    }

    /**
     * The caller's callback runs at once when the list is cached, otherwise when the client
     * answers; failure codes are logged and passed on unchanged.
     */
    public void getCampaigns(final CallbackReceiver<CampaignList> cOnGetCampaigns) {
        if (mCampaignList != null) {
            cOnGetCampaigns.onSuccess(mCampaignList);
        } else {
            mWarpClient.getCampaigns(new CallbackReceiver<CampaignList>() {

                @Override
                public void onFailure(int responseCode) {
                    debugError(responseCode);
                    cOnGetCampaigns.onFailure(responseCode);
                }

                @Override
                public void onSuccess(CampaignList data) {
                    mCampaignList = data;
                    cOnGetCampaigns.onSuccess(mCampaignList);
                }
            });
        }

    }

    public void registerListener(OnNewNotificationsListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(OnNewNotificationsListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void setCheckNewNotifications(boolean check) {
        checkNewNotifications = check;
    }

    /**
     * Each branch ends by notifying listeners, so a call always reports a count, either freshly
     * computed or the previous one.
     */
    public void checkNewNotifications() {
        if (checkNewNotifications) {

            mWarpClient.getCampaigns(new CallbackReceiver<CampaignList>() {

                @Override
                public void onFailure(int responseCode) {
                    debugError(responseCode);
                    // Listeners get the last known count, which is still 0 if no fetch has
                    // succeeded.
                    notifyNotifications(newNotifications);
                }

                @Override
                public void onSuccess(CampaignList data) {
                    mCampaignList = data;
                    // The count is computed before notifying so listeners receive the new value,
                    // not the previous one.
                    checkNewNotifications(data);
                    notifyNotifications(newNotifications);
                }
            });

        } else {
            notifyNotifications(newNotifications);
        }
    }

    /**
     * Marks every cached campaign as read. With no cached list the stored string stays as it is
     * and only the count is zeroed.
     */
    public void resetNewNotifications() {
        if (mCampaignList != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // Clearing the whole file first means UUIDs of campaigns no longer in the list stop
            // counting as read.
            editor.clear();
            String offers = "";
            for (Campaign campaign : mCampaignList) {
                offers += campaign.getSessionUUID() + OFFERS_SEPARATOR;
            }
            editor.putString(OFFERS_READ_KEY, offers);
            editor.commit();
        }
        newNotifications = 0;
    }

    /**
     * A campaign is new when its session UUID does not occur in the stored string; with "a;b;"
     * stored and campaigns a and c, the count is 1.
     */
    private void checkNewNotifications(CampaignList data) {
        String oldOffers = mSharedPreferences.getString(OFFERS_READ_KEY, "");

        newNotifications = 0;
        for (Campaign campaign : data) {
            String sessionUUID = campaign.getSessionUUID();
            if (oldOffers.indexOf(sessionUUID) < 0) {
                newNotifications++;
            }
        }

        // From here on the public check skips fetching until setCheckNewNotifications(true) is
        // called.
        checkNewNotifications = false;
    }

    private void notifyNotifications(int newNotifications) {
        if (listeners != null) {
            for (OnNewNotificationsListener listener : listeners) {
                listener.onNewNotifications(newNotifications);
            }
        }
    }

    /**
     * Reads the same string that resetNewNotifications writes, so a campaign counts as read only
     * after a reset that had it in the cached list.
     */
    public boolean wasCampaignRead(Campaign campaign) {
        String oldOffers = mSharedPreferences.getString(OFFERS_READ_KEY, "");
        return oldOffers.indexOf(campaign.getSessionUUID()) >= 0;
    }

    /**
     * Only in debug builds, this maps the SDK response code to a constant name for a warning log;
     * an unlisted code logs the raw number, e.g. 42 gives "error desconocido (42)".
     */
    private void debugError(int responseCode) {
        if (StaticConfiguration.isDebug()) {
            String errorMsg = "Error al cargar campañas de Warply: ";

            switch (responseCode) {
                case 2:
                    errorMsg += "RESULT_CODE_ERROR";
                    break;
                case -1:
                    errorMsg += "RESULT_CODE_NO_INTERNET";
                    break;
                case 3:
                    errorMsg += "RESULT_CODE_NO_ACCESS";
                    break;
                case 4:
                    errorMsg += "RESULT_CODE_INVALID_CAMPAIGN";
                    break;
                case 5:
                    errorMsg += "RESULT_CODE_INVALID_APPLICATION";
                    break;
                case 6:
                    errorMsg += "RESULT_CODE_DEVICE_REGISTRATION_FAILED";
                    break;
                case -2:
                    errorMsg += "RESULT_CODE_PARSING_ERROR";
                    break;
                case 7:
                    errorMsg += "RESULT_CODE_INVALID_JSON";
                    break;
                case 8:
                    errorMsg += "RESULT_CODE_NOT_IMPLEMENTED";
                    break;
                case 9:
                    errorMsg += "RESULT_CODE_INVALID_WEB_ID";
                    break;
                case 10:
                    errorMsg += "RESULT_CODE_AUTHORISATION_FAILED";
                    break;
                case -3:
                    errorMsg += "RESULT_CODE_SERVER_ERROR";
                    break;
                case 11:
                    errorMsg += "RESULT_CODE_ERROR_COMMUNICATING_WITH_THIRD_PARTY_SERVICE";
                    break;
                case 12:
                    errorMsg += "RESULT_CODE_INVALID_API_IMPLEMENTATION";
                    break;
                case -4:
                    errorMsg += "RESULT_CODE_NOT_REGISTERED";
                    break;
                default:
                    errorMsg += "error desconocido (" + responseCode + ")";
                    break;
            }

            Logger.w("WarplyManager", errorMsg);
        }
    }

    /**
     * Receives the unread count at the end of each checkNewNotifications call.
     */
    public interface OnNewNotificationsListener {
        void onNewNotifications(int newNotifications);
    }
}
