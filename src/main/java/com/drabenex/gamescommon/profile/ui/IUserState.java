package com.drabenex.gamescommon.profile.ui;

import com.drabenex.gamescommon.IUserPopulable;

import java.util.List;

/**
 * User data seen from the viewer's side of a profile: friend and blocked flags, the consulted
 * user's id and Facebook friend ids.
 */
public interface IUserState extends IUserPopulable
{
    public boolean isFriend();
    public void setFriend(boolean friend);
    List<String> getFacebookFriendsIds();
    public long getConsultedUserId();
    public boolean isBlocked();
    public void setBlocked(boolean blocked);
}
