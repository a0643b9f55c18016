package com.drabenex.tools.social.cover;

import android.content.Context;

import com.drabenex.tools.social.cover.model.SocialProfile;

/**
 * The app's one cover loader, which also stands under the older names (facebook, session, helper,
 * manager). Like them it has no Facebook session: loads answer onCoverError with "not signed in".
 */
public class CoverLoader extends com.drabenex.tools.social.manager.CoverLoader {

    private static CoverLoader sInstance;

    public interface CoverLoaderListener<T> {
        void onCoverLoaded(T result);

        void onCoverError(String message);
    }

    private CoverLoader(Context context) {
        super(context);
    }

    public static synchronized CoverLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CoverLoader(context.getApplicationContext());
        }
        return sInstance;
    }

    public void loadCurrentUserCover(CoverLoaderListener<SocialProfile> listener) {
        listener.onCoverError(notSignedIn());
    }

    public void load(String facebookId, CoverLoaderListener<SocialProfile> listener) {
        listener.onCoverError(notSignedIn());
    }
}
