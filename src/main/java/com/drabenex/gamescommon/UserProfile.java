/*
 * Adds profile facts to an invitable avatar user. Distance, age and friends in common are boxed
 * Integer and may be null, while getIsAppUser is a plain boolean.
 */
package com.drabenex.gamescommon;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.tools.nationality.Nationality;

/**
 * A user as profile and user lists show it.
 */
public interface UserProfile extends IUserAvatarInfo {

    UserDTO.Status getOnlineStatus();

    Nationality getNationality();

    Integer getDistance();

    Integer getAge();

    Integer getFriendsInCommon();

    boolean getIsAppUser();

    String getEmail();

    String getFacebookName();
}
