/*
 * Invitation notification for another app, built from the decoded inviter name, app name and link
 * in "data.NME", "data.ANME" and "data.LNK". Shown alone, tapping opens the link with ACTION_VIEW,
 * so any app that handles that URI can take it; when stacked, tapping opens the dashboard instead.
 * It has its own id and is stackable, but it has no stacked message or summary, and it caches only
 * the inviter name.
 */
package com.drabenex.wordcrack.notification.type;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;

import com.drabenex.R;
import com.drabenex.gamescommon.database.entity.NotificationsCache;
import com.drabenex.gamescommon.notification.NotificationReceiver;
import com.drabenex.gamescommon.notification.type.BaseNotificationType;
import com.drabenex.utils.Logger;
import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity;

public class UserInviteNotification extends BaseNotificationType
{

    private String invitationUsername;
    private String invitationAppName;
    private String invitationAppLink;

    public UserInviteNotification(Context context, Bundle notificationInfo)
    {
        super(context, notificationInfo);

        invitationUsername = decode(getString(super.notificationInfo, "data.NME"));
        invitationAppName = decode(getString(super.notificationInfo, "data.ANME"));
        invitationAppLink = decode(getString(super.notificationInfo, "data.LNK"));

    }

    @Override
    public void addActions(NotificationCompat.Builder builder, NotificationReceiver.StackStyle notiStatus)
    {
        // If building the link intent throws, for example when Uri.parse is given a null link, the
        // error is only logged and this method sets no content intent.
        try
        {
            if (notiStatus == NotificationReceiver.StackStyle.NOT_STACKED)
            {
                Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(invitationAppLink));
                builder.setContentIntent(PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT));
            } else
            {
                builder.setContentIntent(getDashboardAction());
            }
        }
        catch (Exception e)
        {
            Logger.e("Mezcladitos", "El link de la invitacion es nulo");
        }
    }

    @Override
    public int getNotificationId()
    {
        return WordCrackConstants.NOTIFICATION_INVITATION_ID;
    }

    @Override
    public SpannableString getNotificationMessage()
    {
        // Both placeholders of notification_user_invitation are filled in order, with the inviter
        // name first and the app name second.
        return SpannableString.valueOf(context.getString(R.string.notification_user_invitation, invitationUsername, invitationAppName));
    }

    @Override
    public SpannableString getNotificationStackedMessage()
    {
        return null;
    }

    @Override
    public SpannableString getSummary(NotificationReceiver.StackStyle arg0, Object... arg1)
    {
        return null;
    }

    @Override
    public boolean stackable()
    {
        return true;
    }

    public PendingIntent getDashboardAction()
    {
        // Unlike NewAppNotification's dashboard intent, this one carries no bundle extras.
        Intent notificationIntent = DashboardTabsActivity.createIntent(context).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public NotificationsCache createNotificationCache()
    {
        NotificationsCache notification = super.createNotificationCache();

        // Only the username is added; the app name and link are not kept in the cache record.
        notification.setUsername(invitationUsername);

        return notification;
    }
}
