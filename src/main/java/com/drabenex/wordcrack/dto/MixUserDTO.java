/*
 * Carries a user record read from JSON by Gson, adding head-to-head win counts, a blacklist flag,
 * a friend count and a stats object to the inherited user fields. It also serves the profile
 * screen's interface by mapping blocked onto the blacklist flag, friend onto the inherited
 * favorite flag, the consulted id onto the inherited id and app-user onto the inherited app-user
 * flag.
 */
package com.drabenex.wordcrack.dto;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.profile.ui.ProfileUser;
import com.google.gson.annotations.SerializedName;

public class MixUserDTO extends UserDTO implements ProfileUser {

	@SerializedName("my_wins")
	private int myWins;

	@SerializedName("opponent_wins")
	private int opponentWins;

	@SerializedName("is_blacklisted")
	private boolean isBlacklisted;

	@SerializedName("friends_count")
	private int friendsCount;

	/**
	 * Has no serialized-name annotation, so under Gson's default naming it is filled from a JSON
	 * key named stats and stays null when that key is missing.
	 */
	private AngryMixUserStatsDTO stats;

	public boolean isBlacklisted() {
		return isBlacklisted;
	}

	public void setBlacklisted(boolean isBlackListed) {
		this.isBlacklisted = isBlackListed;
	}

	public void setFavorite(boolean isFavorite) {
		this.setIsFavorite(isFavorite);
	}

	public int getMyWins() {
		return myWins;
	}

	public int getOpponentWins() {
		return opponentWins;
	}

	public int getFriendsCount() {
		return friendsCount;
	}

	public AngryMixUserStatsDTO getStats() {
		return stats;
	}

    @Override
    public boolean isBlocked() {
        return isBlacklisted();
    }

    @Override
    public boolean isFriend() {
        return isFavorite();
    }

    @Override
    public long getConsultedUserId() {
        return getId();
    }

    @Override
    public void setBlocked(boolean blocked) {
        setBlacklisted(blocked);
    }

    @Override
    public void setFriend(boolean friend) {
        setFavorite(friend);
    }

    @Override
    public boolean isAppUser() {
        return getIs_app_user();
    }
}
