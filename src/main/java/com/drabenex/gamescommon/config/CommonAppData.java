/*
 * Holds app-wide shared state as a singleton bean: the app config, cached in memory and persisted,
 * plus the last chat activity time and unread conversation count, which live in memory only. It
 * also compares the stored push registration id with a given one and re-registers the device when
 * they differ.
 */
package com.drabenex.gamescommon.config;

import android.content.Context;

import com.drabenex.gamescommon.datasource.DtoPersistanceManager;
import com.drabenex.gamescommon.datasource.dto.AppConfigDTO;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.tools.utils.DateUtils;
import com.google.android.gcm.GCMRegistrar;

import java.util.Locale;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class CommonAppData {

    private static final String APP_CONFIG_KEY = "com.drabenex.common.appConfig";

    AppConfigDTO appConfig = null;
    long lastChatActivity;
    int unreadConversations;

    @Bean
    DtoPersistanceManager mDtoPersistanceManager;

    @Bean
    LoginDataSource mLoginDataSource;

    /**
     * Updates the in-memory copy and persists it, so a later getAppConfig needs no storage read.
     */
    public <T extends AppConfigDTO> void registerAppConfig(T appConfig) {
        this.appConfig = appConfig;
        mDtoPersistanceManager.persistDto(APP_CONFIG_KEY, appConfig);
    }

    /**
     * Lookup order is memory cache, then persisted copy, then the given default. A found persisted
     * copy is cached; a miss leaves the cache null, so the next call reads storage again. The cast
     * is unchecked, so callers should use one config class throughout.
     */
    public <T extends AppConfigDTO> T getAppConfig(T defaultAppConfig, Class<T> clazz) {
        if (appConfig == null) {
            appConfig = mDtoPersistanceManager.getDtoIfPresent(APP_CONFIG_KEY, clazz);
            if (appConfig != null) {
                defaultAppConfig = (T) appConfig;
            }
        } else {
            defaultAppConfig = (T) appConfig;
        }
        return defaultAppConfig;
    }

    @Deprecated
    public void registerLastChatActivity(String dateWithPattern) {
        lastChatActivity = DateUtils.toMillis(dateWithPattern, Locale.US);
    }

    public void registerLastChatActivity(long dateInMillis) {
        lastChatActivity = dateInMillis;
    }

    public long getLastChatActivity() {
        return lastChatActivity;
    }

    public int getUnreadConversations() {
        return unreadConversations;
    }

    public void setUnreadConversations(int unreadConversations) {
        this.unreadConversations = unreadConversations;
    }


    public void checkNotificationId(Context context, String pushNotificationId) {
        String savedPushNotificationId = GCMRegistrar.getRegistrationId(context);
        // GCMRegistrar returns an empty string when no registration exists, so nothing is sent
        // then, nor when the ids already match.
        if (savedPushNotificationId.length() > 0) {
            if (!savedPushNotificationId.equals(pushNotificationId)) {
                mLoginDataSource.registerDevice(savedPushNotificationId);
            }
        }
    }
}
