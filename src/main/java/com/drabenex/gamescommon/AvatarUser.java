package com.drabenex.gamescommon;

/**
 * A user as an avatar shows it: id, name and picture source.
 */
public interface AvatarUser extends IUserPopulable {

    Long getId();

    String getName();

    String getPhotoUrl();

    String getFacebookId();

    boolean isFbShowPicture();
}
