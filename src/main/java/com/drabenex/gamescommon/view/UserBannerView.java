/*
 * Shows a user banner: a cover image behind an avatar, a name, an optional nationality and a
 * profile button. loadUser fills a user record from the login data source and stores it with
 * setUserInfo, then loads the cover, avatar and name. Most display methods only log a warning
 * until that user is set. The cover starts with a default image picked by hashing the user's name.
 * Once the social manager connects, the cover loader is asked for a remote cover, which
 * coverLoadListener shows through Glide with the default as placeholder and error image. Avatar
 * and profile-button clicks both reach one ProfileActionListener.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.drabenex.gamescommon.AvatarUser;
import com.drabenex.gamescommon.dashboard.tabs.menu.MenuBanner;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.social.SocialManager;
import com.drabenex.tools.nationality.Nationality;
import com.drabenex.tools.nationality.NationalityManager;
import com.drabenex.tools.social.cover.CoverLoader;
import com.drabenex.tools.social.cover.model.SocialProfile;
import com.drabenex.tools.widget.CustomFontTextView;

import java.util.List;

public class UserBannerView extends RelativeLayout implements MenuBanner
{
    /**
     * These dependencies and the view fields below are assigned in UserBannerView_, the
     * dependencies in its constructor and the views after inflation; this class only reads them.
     */
    protected LoginDataSource loginManager;

    protected ImageView backgroundImage;
    protected AvatarView avatarView;
    protected Button profileButton;
    protected CustomFontTextView usernameView;
    protected TextView nationalityView;
    protected View overlayView;

    protected CoverLoader coverLoader;

    protected SocialManager socialManager;

    private AvatarUser userInfo;
    private ProfileActionListener listener;
    /**
     * Drawable resource ids to pick default covers from; null or empty means no default cover is
     * ever shown and getRandomCover returns 0.
     */
    private List<Integer> defaultCoverImages;

    /**
     * Receives the remote cover result requested in loadCover. A loaded profile is shown only when
     * a Facebook token is present; without one, and on any error, the name-hashed default cover is
     * shown instead.
     */
    private CoverLoader.CoverLoaderListener<SocialProfile> coverLoadListener = new CoverLoader.CoverLoaderListener<SocialProfile>()
    {

        @Override
        public void onCoverLoaded(SocialProfile result)
        {
            // Computed first so the default cover serves as Glide's placeholder while loading and
            // as its error image on failure; it is 0 when there are no defaults or no name.
            int coverId = getRandomCover();
            // The overlay stays hidden until the remote image is actually ready, and is hidden
            // again on failure so it never sits over the fallback image.
            setOverlayVisible(false);

            if (!TextUtils.isEmpty(loginManager.getFacebookToken()))
            {
                Glide.with(getContext().getApplicationContext()).load(result.getCoverUrl()).centerCrop().placeholder(coverId).error(coverId).listener(new RequestListener<String, GlideDrawable>()
                {

                    @Override
                    public boolean onException(Exception arg0, String arg1, Target<GlideDrawable> arg2, boolean arg3)
                    {
                        setOverlayVisible(false);
                        // Returning false lets Glide carry on with its normal handling: it shows
                        // the error image here and places the loaded image into backgroundImage in
                        // onResourceReady.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable arg0, String arg1, Target<GlideDrawable> arg2, boolean arg3, boolean arg4)
                    {
                        setOverlayVisible(true);
                        return false;
                    }
                }).into(backgroundImage);
            }
            else
            {
                showRandomCover();
            }
        }

        @Override
        public void onCoverError(String message)
        {
            showRandomCover();
        }
    };

    public UserBannerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public UserBannerView(Context context) {
        super(context);
    }

    @Override
    public void loadUser(FragmentActivity context)
    {
        // Does nothing when no one is logged in, leaving whatever the banner already shows.
        if (this.loginManager.isLoggedIn())
        {
            // A fresh DTO is filled by the login data source; setUserInfo must come before the
            // load calls because each of them checks userInfo.
            UserDTO user = new UserDTO();
            loginManager.fillUser(user);
            setUserInfo(user);
            loadCover(context);
            loadAvatar();
            showUsername();
            showProfileButton();
        }
    }

    @Override
    public View getView()
    {
        return this;
    }


    @Override
    public void setAvatarOnClickListener(View.OnClickListener listener)
    {
        // This replaces the click listener UserBannerView_ installs, so after this call avatar
        // taps no longer reach onAvatarClick.
        avatarView.setOnClickListener(listener);
    }

    public void setUserInfo(AvatarUser user)
    {
        this.userInfo = user;
    }

    public void loadCover(FragmentActivity context)
    {
        if (userInfo != null)
        {
            // The hashed default appears at once, so the banner has an image while the social
            // connection and cover request run.
            showRandomCover();
            socialManager.connect(context, new SocialManager.SocialManagerCallback()
            {

                @Override
                public void onSuccess()
                {
                    // The current user's cover is loaded through the signed-in session; any other
                    // user needs a Facebook id, and without one the default cover already shown
                    // simply stays.
                    if (userInfo.getId() != null && userInfo.getId().equals(loginManager.getUserId()))
                    {
                        coverLoader.loadCurrentUserCover(coverLoadListener);
                    }
                    else
                    {
                        if (!TextUtils.isEmpty(userInfo.getFacebookId()))
                        {
                            coverLoader.load(userInfo.getFacebookId(), coverLoadListener);
                       }
                    }

                }

                @Override
                public void onFailure()
                {
                    // Failure and cancel both leave the banner on the name-hashed default.
                    showRandomCover();
                }

                @Override
                public void onCancel()
                {
                    showRandomCover();
                }
            });

        }
        else
        {
            Log.w("MenuBannerView", "Attempted to display cover without userInfo.");
        }
    }

    /**
     * Returns the resource id it displayed, or 0 when there are no defaults or getRandomCover
     * found no name; in either zero case backgroundImage is left untouched.
     */
    public int showRandomCover()
    {
        int coverId = 0;
        if (defaultCoverImages != null && !defaultCoverImages.isEmpty())
        {
            setOverlayVisible(false);
            coverId = getRandomCover();
            if (coverId != 0)
            {
                Glide.with(getContext().getApplicationContext()).load(Integer.valueOf(coverId)).centerCrop().into(backgroundImage);
            }
        }
        return coverId;
    }

    // Picks a default cover from the user's name, so the same user always gets the same one
    public int getRandomCover()
    {
        int coverId = 0;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName()) && defaultCoverImages != null && !defaultCoverImages.isEmpty())
        {
            // Math.abs turns a negative hash code into a usable index: a hash of -7 with three
            // covers gives 7 % 3 = 1, the second cover.
            int hashIndex = (Math.abs(userInfo.getName().hashCode()) % defaultCoverImages.size());
            coverId = defaultCoverImages.get(hashIndex);
        }

        return coverId;
    }

    public void loadAvatar()
    {
        if (userInfo != null)
        {
            avatarView.setUser(userInfo);
        }
        else
        {
            Log.w("MenuBannerView", "Attempted to display avatar without userInfo");
        }
    }

    public void showUsername()
    {
        if (userInfo != null)
        {
            usernameView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(userInfo.getFacebookId()))
            {
                usernameView.setText(userInfo.getName());
            }
            else
            {
                usernameView.setText(userInfo.getName());
            }

            // The view is made visible first and hidden again if the text ended up empty, so an
            // empty name takes no layout space.
            if (TextUtils.isEmpty(usernameView.getText()))
            {
                usernameView.setVisibility(View.GONE);
            }
        }
        else
        {
            Log.w("MenuBannerView", "Attempted to display username without userInfo");
        }
    }

    public void setNationality(Nationality nationality)
    {
        // Like the other display methods it only logs when no user has been set, even though the
        // nationality itself does not come from userInfo.
        if (userInfo != null)
        {
            // A null nationality, or one NationalityManager has no name for, hides the view with
            // GONE.
            if (nationality == null)
            {
                nationalityView.setVisibility(View.GONE);
            }
            else
            {
                String name = NationalityManager.getName(getContext(), nationality);
                if (TextUtils.isEmpty(name))
                {
                    nationalityView.setVisibility(View.GONE);
                }
                else
                {
                    nationalityView.setText(name);
                    nationalityView.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            Log.w("MenuBannerView", "Attempted to display nationality without userInfo");
        }
    }


    public void showProfileButton()
    {
        profileButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener(ProfileActionListener listener)
    {
        this.listener = listener;
    }

    /**
     * Both click handlers, wired up in UserBannerView_, forward to the same listener and do
     * nothing while none is set.
     */
    public void onProfileButtonClick()
    {
        if (listener != null)
        {
            listener.onProfileAction();
        }
    }

    public void onAvatarClick()
    {
        if (listener != null)
        {
            listener.onProfileAction();
        }
    }

    public void setOverlayVisible(boolean visibility)
    {
        // GONE rather than INVISIBLE, so a hidden overlay takes no layout space.
        if (visibility)
            overlayView.setVisibility(View.VISIBLE);
        else
            overlayView.setVisibility(View.GONE);
    }

    public ImageView getBannerBackground()
    {
        return this.backgroundImage;
    }

    @Override
    public void setDefaultCoverImages(List<Integer> defaultCoverImages)
    {
        this.defaultCoverImages= defaultCoverImages;
    }

    public interface ProfileActionListener
    {
        public void onProfileAction();
    }
}
