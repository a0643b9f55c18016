package com.drabenex.gamescommon;

/**
 * What a user picture is drawn from: own photo URL, else the Facebook picture when shown.
 */
public interface IUserPopulable {

    String getPhotoUrl();

    String getFacebookId();

    boolean isFbShowPicture();
}
