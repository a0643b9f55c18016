package com.drabenex.gamescommon.profile.ui;

/**
 * The relation between the viewer and the user a profile shows: friend, blocked, app user.
 */
public interface ProfileUser {

    boolean isBlocked();

    void setBlocked(boolean blocked);

    boolean isFriend();

    void setFriend(boolean friend);

    long getConsultedUserId();

    boolean isAppUser();
}
