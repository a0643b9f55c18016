/*
 * Holds one dashboard response from the server as Gson fills it from JSON, each field matched to
 * the key named in its SerializedName annotation, and hands the values out through getters only.
 * Nothing sets the fields after parsing, and the lists are returned as the same instances the
 * object holds, so a caller that changes one changes it here too.
 */
package com.drabenex.wordcrack.model;

import com.drabenex.gamescommon.datasource.dto.AppConfigDTO;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Dashboard {

	public static enum VersionStatus {OK, FORCE, SUGGEST;}

	@SerializedName("total")
	private int total;

	@SerializedName("time")
	private String currentDate;

	@SerializedName("list")
	private List<Game> games;

	@SerializedName("coins")
	private int coins;

	@SerializedName("suggested_opponents")
	private List<MixUserDTO> suggestedOpponents;

	/**
	 * Has no SerializedName, so Gson matches it by its own name, notification_id.
	 */
	private String notification_id;

	@SerializedName("version_status")
	private VersionStatus versionStatus = VersionStatus.OK;

    @SerializedName("unread_conversations")
    private int unreadConversations;
    @SerializedName("last_chat_activity")
    private String lastChatActivity;
	/**
	 * The key is matched exactly as written, including the capital C.
	 */
	@SerializedName("app_Config")
	private AppConfigDTO appConfig;
    @SerializedName("available_languages")
    private ArrayList<String> availableLanguages;

	public int getTotal() {
		return total;
	}

	public String getCurrentDate() {
		return currentDate;
	}

	public List<Game> getGames() {
		return games;
	}

	public int getCoins() {
		return coins;
	}

	public List<MixUserDTO> getSuggestedOpponents() {
		return suggestedOpponents;
	}

	public VersionStatus getVersionStatus() {
		return versionStatus;
	}

	public String getNotificationId() {
		return notification_id;
	}

    public int getUnreadConversations() {
        return unreadConversations;
    }

    public String getLastChatActivity() {
        return lastChatActivity;
    }

	public AppConfigDTO getAppConfig() {
		return appConfig;
	}

    public ArrayList<String> getAvailableLanguages() {
        return availableLanguages;
    }
}
