package com.drabenex.gamescommon;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;

/**
 * An avatar user that can be invited to play.
 */
public interface IUserAvatarInfo extends AvatarUser {

    UserDTO.InvitationStatus getInvitationStatus();

    void setInvitationStatus(UserDTO.InvitationStatus invitationStatus);
}
