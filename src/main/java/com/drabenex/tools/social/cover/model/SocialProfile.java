package com.drabenex.tools.social.cover.model;

/**
 * The social profile under the cover loader's package name.
 */
public class SocialProfile extends com.drabenex.tools.social.facebook.model.SocialProfile {

    public SocialProfile(String coverUrl) {
        super(coverUrl);
    }
}
