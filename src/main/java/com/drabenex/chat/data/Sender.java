/*
 * Identifies who wrote a message, and equality is what groups adjacent messages together. Any two
 * senders marked isMe are equal; otherwise two senders are equal when their user ids match.
 */
package com.drabenex.chat.data;

public class Sender {
    private String mDisplayName;
    private String mFacebookId;
    private boolean mIsMe;

    private long mUserId;

    public boolean isIsMe() {
        return mIsMe;
    }

    public void setIsMe(boolean mIsMe) {
        this.mIsMe = mIsMe;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public String getFacebookId() {
        return mFacebookId;
    }

    public void setFacebookId(String mFacebookId) {
        this.mFacebookId = mFacebookId;

    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    @Override
    public boolean equals(Object o) {
        // For example, a local sender with user id 0 equals another local sender with id 7, while
        // two other senders, both with id 7, are also equal.
        return o != null && o instanceof Sender && (((Sender) o).isIsMe() && isIsMe() || (((Sender) o).getUserId() == getUserId()));

    }

    @Override
    public int hashCode() {
        // Combines the upper and lower 32 bits of the user id into one int.
        return (int) (mUserId ^ (mUserId >>> 32));
    }
}
