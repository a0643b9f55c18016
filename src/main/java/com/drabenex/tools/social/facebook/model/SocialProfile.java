package com.drabenex.tools.social.facebook.model;

/**
 * A user's social profile as far as the covers need it.
 */
public class SocialProfile {

    private String mCoverUrl;

    public SocialProfile(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }
}
