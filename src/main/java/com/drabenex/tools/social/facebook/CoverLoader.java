package com.drabenex.tools.social.facebook;

import android.content.Context;
import android.content.Intent;

import com.drabenex.R;
import com.drabenex.tools.social.facebook.model.SocialProfile;

/**
 * Loads the Facebook cover picture of a user's profile. Covers come through the Facebook session,
 * and this build has none: every load answers onFailure with "not signed in".
 */
public class CoverLoader {

    protected final Context mContext;

    public interface CoverLoaderListener<T> {
        void onSuccess(T result);

        void onFailure(String message);
    }

    protected CoverLoader(Context context) {
        mContext = context;
    }

    protected String notSignedIn() {
        return mContext.getString(R.string.facebook_not_logged_in);
    }

    public void loadOwnCover(CoverLoaderListener<SocialProfile> listener) {
        listener.onFailure(notSignedIn());
    }

    public void loadCover(String facebookId, CoverLoaderListener<SocialProfile> listener) {
        listener.onFailure(notSignedIn());
    }

    /** Results of the sign-in screens; with no session there is nothing to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
