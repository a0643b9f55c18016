package com.drabenex.gamescommon.notification.type;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;

import com.drabenex.gamescommon.database.entity.NotificationData;
import com.drabenex.gamescommon.database.entity.NotificationsCache;
import com.drabenex.gamescommon.notification.NotificationReceiver;
import com.drabenex.gamescommon.notification.model.NotificationInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Base of the app's push types. The bundle holds the push fields as strings under "data.*" keys;
 * "data.TYPE" names the type.
 */
public abstract class BaseNotificationType implements NotificationInfo {

    protected Context context;
    protected Bundle notificationInfo;
    protected String type;

    public BaseNotificationType(Context context, Bundle notificationInfo) {
        this.context = context;
        this.notificationInfo = notificationInfo;
        this.type = getString(notificationInfo, "data.TYPE");
    }

    public abstract boolean stackable();

    public abstract int getNotificationId();

    public abstract SpannableString getNotificationMessage();

    /**
     * The line of this event in a stack of several sources; null for none.
     */
    public abstract SpannableString getNotificationStackedMessage();

    public abstract SpannableString getSummary(NotificationReceiver.StackStyle style, Object... args);

    public abstract void addActions(NotificationCompat.Builder builder, NotificationReceiver.StackStyle style);

    /**
     * The stored event: id, type, time and texts. Subtypes add their user, game and names.
     */
    public NotificationsCache createNotificationCache() {
        NotificationsCache notification = new NotificationsCache();
        notification.setNotificationId(getNotificationId())
                .setType(type)
                .setWhen(System.currentTimeMillis())
                .setMessage(getNotificationMessage())
                .setSubMessage(getNotificationStackedMessage());
        return notification;
    }

    @Override
    public NotificationData getNotificationData() {
        return createNotificationCache();
    }

    @Override
    public boolean isStacked() {
        return stackable();
    }

    @Override
    public int getLightColor() {
        return Color.WHITE;
    }

    @Override
    public void customizeNotification(NotificationCompat.Builder builder, NotificationReceiver.StackStyle style) {
        addActions(builder, style);
    }

    @Override
    public SpannableString getStackedText(NotificationReceiver.StackStyle style, int count, int senders) {
        return getSummary(style, count, senders);
    }

    public String getType() {
        return type;
    }

    protected static String getString(Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * 0 when the key is missing or not a number.
     */
    protected static long getLong(Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * defaultValue when the key is missing or not a number.
     */
    protected static Integer getInt(Bundle bundle, String key, Integer defaultValue) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.valueOf(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Push texts arrive URL-encoded; a text that cannot be decoded is kept as it is.
     */
    protected static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
