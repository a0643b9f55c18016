/*
 * Lets a component report which push-notification type it uses, C2DM or GCM.
 */
package com.drabenex.gamescommon;

public interface IApplicationNotification {
     public static final String TYPE_C2DM = "C2DM";
     public static final String TYPE_GCM = "GCM";

     String getNotificationType();

}
