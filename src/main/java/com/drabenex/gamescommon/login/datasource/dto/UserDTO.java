/*
 * Holds one user as Gson reads it from the API. Plain fields match JSON keys by their own names,
 * and annotated fields match by their SerializedName. It serves as a UserProfile and is
 * Serializable; GamesByLanguage is Serializable too, since a field holds a list of them. Several
 * properties have two getters, a snake_case one and an interface one, and both return the same
 * field.
 */
package com.drabenex.gamescommon.login.datasource.dto;

import android.text.TextUtils;

import com.drabenex.gamescommon.UserProfile;
import com.drabenex.tools.nationality.Nationality;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the API sends it (field names are the JSON names).
 */
public class UserDTO implements UserProfile, Serializable {

    /**
     * Fixed version id. Changing it makes instances serialized under the old id unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Gson matches the online_status string to these constants by their names.
     */
    public enum Status {
        ONLINE, IDLE, OFFLINE
    }

    public enum InvitationStatus {
        INVITING, INVITED, NOT_INVITED
    }

    /**
     * A read-only entry that Gson fills from the API response. It has no setters.
     */
    public static class GamesByLanguage implements Serializable {
        private static final long serialVersionUID = 1L;
        private String language;
        private long count;

        public String getLanguage() {
            return language;
        }

        public long getCount() {
            return count;
        }
    }

    /**
     * Boxed, so a JSON body without an id leaves it null rather than 0.
     */
    private Long id;
    private String username;
    private String email;
    private String facebook_id;
    private String facebook_name;
    /**
     * Any of these booleans that the JSON omits stays false.
     */
    private boolean fb_show_name;
    private boolean fb_show_picture;
    private boolean is_app_user;
    @SerializedName("photo_url")
    private String photoUrl;
    @SerializedName("is_favorite")
    private boolean isFavorite;
    @SerializedName("online_status")
    private Status onlineStatus;
    /**
     * Has no SerializedName, so it is read only from a JSON key spelled invitationStatus. It can
     * also be set locally through setInvitationStatus.
     */
    private InvitationStatus invitationStatus;
    private Nationality nationality;
    /**
     * age, distance and friendsInCommon are boxed, so each is null when the JSON omits it; callers
     * must check before unboxing.
     */
    private Integer age;
    private Integer distance;
    private String location;
    @SerializedName("friends_in_common")
    private Integer friendsInCommon;
    @SerializedName("games_by_language")
    private List<GamesByLanguage> gamesByLanguage;
    @SerializedName("blocked_users_count")
    private int blockedUsersCount;

    public UserDTO() {
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the same value as getId, null included.
     */
    public Long getUserId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the username, not the Facebook name; getVisibleUsername makes that display choice.
     */
    @Override
    public String getName() {
        return username;
    }

    /**
     * The Facebook name when the user shows it, else the username.
     */
    public String getVisibleUsername() {
        // Example: fb_show_name true with an empty facebook_name gives the username, and true with
        // a non-empty name gives that name. When fb_show_name is false the result is always the
        // username, whatever facebook_name holds.
        return fb_show_name && !TextUtils.isEmpty(facebook_name) ? facebook_name : username;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    @Override
    public String getFacebookId() {
        return facebook_id;
    }

    public String getFacebook_name() {
        return facebook_name;
    }

    public void setFacebook_name(String facebook_name) {
        this.facebook_name = facebook_name;
    }

    @Override
    public String getFacebookName() {
        return facebook_name;
    }

    public boolean getFb_show_name() {
        return fb_show_name;
    }

    public void setFb_show_name(boolean fb_show_name) {
        this.fb_show_name = fb_show_name;
    }

    public boolean isShowFacebookName() {
        return fb_show_name;
    }

    public boolean getFb_show_picture() {
        return fb_show_picture;
    }

    public void setFb_show_picture(boolean fb_show_picture) {
        this.fb_show_picture = fb_show_picture;
    }

    @Override
    public boolean isFbShowPicture() {
        return fb_show_picture;
    }

    public boolean getIs_app_user() {
        return is_app_user;
    }

    public void setIs_app_user(boolean is_app_user) {
        this.is_app_user = is_app_user;
    }

    @Override
    public boolean getIsAppUser() {
        return is_app_user;
    }

    @Override
    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public Status getOnlineStatus() {
        return onlineStatus;
    }

    @Override
    public InvitationStatus getInvitationStatus() {
        return invitationStatus;
    }

    @Override
    public void setInvitationStatus(InvitationStatus invitationStatus) {
        this.invitationStatus = invitationStatus;
    }

    @Override
    public Nationality getNationality() {
        return nationality;
    }

    @Override
    public Integer getAge() {
        return age;
    }

    @Override
    public Integer getDistance() {
        return distance;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public Integer getFriendsInCommon() {
        return friendsInCommon;
    }

    /**
     * Null when the JSON has no games_by_language. The stored list itself is returned, not a copy.
     */
    public List<GamesByLanguage> getGamesByLanguage() {
        return gamesByLanguage;
    }

    /**
     * 0 when the response has no blocked_users_count.
     */
    public int getBlockeUsersCount() {
        return blockedUsersCount;
    }
}
