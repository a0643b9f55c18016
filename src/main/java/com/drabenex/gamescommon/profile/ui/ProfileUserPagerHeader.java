/*
 * Profile header with a cover image behind a paging area: an avatar page, plus an info page when
 * the shown user is not the signed-in one. setUser stores the user, fills the pages, rebuilds the
 * pager and starts the cover load; loadUserCover checks the social session and then asks the cover
 * loader for a cover, whose callback loads it with Glide or falls back to a default cover picked
 * from a list. Collaborators and view fields are filled by a subclass after inflation, and
 * initPages must run before setUser, the setters or dim/undim, which all use the pages.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.drabenex.gamescommon.AvatarUser;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.social.SocialManager;
import com.drabenex.logging.Logger;
import com.drabenex.tools.social.facebook.CoverLoader;
import com.drabenex.tools.social.facebook.model.SocialProfile;
import com.drabenex.tools.widget.pageindicator.CirclePageIndicator;

import java.util.List;

public class ProfileUserPagerHeader extends FrameLayout {

    private Context context;
    /**
     * Both pages are built once in initPages and reused by every adapter the pager gets.
     */
    private UserAvatarPageProfile avatarPage;
    private UserInfoPageProfile infoPage;

    protected ImageView coverImage;
    protected CirclePageIndicator pageIndicator;
    protected ViewPager pager;
    protected View overlay;

    protected LoginDataSource userDataSource;
    protected SocialManager socialFacade;
    protected CoverLoader socialManager;

    private AvatarUser user;
    /**
     * Set true by a cover result or by showDefaultCover; once true, loadUserCover stops showing
     * the default cover up front.
     */
    private boolean hasCover = false;

    /**
     * Drawable resource ids used as default covers; if this is not set before a cover is shown, no
     * default image appears.
     */
    private List<Integer> defaultCoverImages;

    public ProfileUserPagerHeader(Context context) {
        super(context);
        this.context = context;
    }

    public ProfileUserPagerHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected void initPages() {
        Logger.log("Profile", "init");
        avatarPage = UserAvatarPageProfile_.build(context);
        infoPage = UserInfoPageProfile_.build(context);
    }

    public class ProfilePagerAdapter extends PagerAdapter {

        public ProfilePagerAdapter(Context context) {
        }

        @Override
        public int getCount() {
            // The signed-in user's own profile shows only the avatar page; other users also get
            // the info page.
            return user.getId() == userDataSource.getUserId() ? 1 : 2;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            View resultView;
            // Position 0 is the avatar page and any other position is the info page; the same view
            // instance is added each time and removed again in destroyItem.
            switch (position) {
                case 0:
                    resultView = avatarPage;
                    break;
                default:
                    resultView = infoPage;
                    break;
            }
            ((ViewPager) collection).addView(resultView, 0);
            return resultView;
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is returned as its own key, so an identity comparison matches it.
            return arg0 == arg1;
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    private CoverLoader.CoverLoaderListener<SocialProfile> coverCallback = new CoverLoader.CoverLoaderListener<SocialProfile>() {
        @Override
        public void onSuccess(SocialProfile socialProfile) {
            hasCover = true;
            // The default cover serves as Glide's placeholder and error image, so one is visible
            // while loading and after a failure.
            int defaultCover = getRandomCover();
            // The overlay stays hidden until the cover has actually loaded.
            setOverlayVisible(false);

            // Glide runs only when the signed-in account has a Facebook id; otherwise the default
            // cover is shown instead.
            if (!TextUtils.isEmpty(userDataSource.getFacebookId())) {
                Glide.with(getContext())
                        .load(socialProfile.getCoverUrl())
                        .centerCrop()
                        .placeholder(defaultCover)
                        .error(defaultCover)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception arg0, String arg1, Target<GlideDrawable> arg2, boolean arg3) {
                                setOverlayVisible(false);
                                // Returning false lets Glide go on to put the error image into the
                                // target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable arg0, String arg1,
                                                Target<GlideDrawable> arg2, boolean arg3, boolean arg4) {
                                setOverlayVisible(true);
                                // Returning false lets Glide still place the loaded image into
                                // coverImage.
                                return false;
                            }
                        }).into(coverImage);
            } else {
                showDefaultCover();
            }
        }

        @Override
        public void onFailure(String error) {
            showDefaultCover();
        }
    };


    private void loadUserCover(final Fragment fragment) {
        // Shows a default cover at once so the header is not empty while the session check runs;
        // because showDefaultCover sets hasCover, this happens only until a cover has been set
        // once.
        if (!hasCover) {
            showDefaultCover();
        }

        socialFacade.checkSession(fragment.getActivity(), new SocialManager.SocialManagerCallback() {
            @Override
            public void onSuccess() {
                // The own profile loads the signed-in account's cover; another user needs a
                // Facebook id, and without one, or on cancel or error, the default cover is used.
                if (user.getId().equals(userDataSource.getUserId())) {
                    socialManager.loadOwnCover(coverCallback);
                } else if (!TextUtils.isEmpty(user.getFacebookId())) {
                    socialManager.loadCover(user.getFacebookId(), coverCallback);
                } else {
                    showDefaultCover();
                }
            }

            @Override
            public void onCancel() {
                showDefaultCover();
            }

            @Override
            public void onError() {
                showDefaultCover();
            }
        });
        // Runs right away, without waiting for the session check.
        setupUserIconClick(fragment);
    }

    public void setLevel(int level) {
        avatarPage.setLevel(level);
    }

    public void setIsFriend(boolean isFriend) {
        avatarPage.setIsFriend(isFriend);
    }

    /**
     * hasCover becomes true even when there is no list; with a non-empty list the overlay is
     * hidden and the picked cover is set. Returns that resource id, or 0 when the list is null or
     * empty and the image is left as it was.
     */
    public int showDefaultCover() {
        int randomCover = 0;
        hasCover = true;
        if (defaultCoverImages != null && !defaultCoverImages.isEmpty()) {
            setOverlayVisible(false);
            randomCover = getRandomCover();
            if (randomCover != 0) {
                coverImage.setImageResource(randomCover);
            }
        }

        return randomCover;
    }

    public int getRandomCover() {
        int randomCover = 0;
        if (defaultCoverImages != null && !defaultCoverImages.isEmpty()) {
            // The pick depends only on the user's name, so the same user always gets the same
            // cover: a name hash of -7 with three covers gives 7 % 3 = 1, the second entry. The
            // user must already be set.
            int randomPos = Math.abs(user.getName().hashCode()) % defaultCoverImages.size();
            randomCover = defaultCoverImages.get(randomPos);
        }
        return randomCover;
    }

    public void setOverlayVisible(boolean visible) {
        if (visible) {
            overlay.setVisibility(View.VISIBLE);
        } else {
            overlay.setVisibility(View.GONE);
        }
    }

    public void setUser(final UserDTO user, Fragment fragment) {
        this.user = user;
        // On the own profile the stored photo URL is copied into the user before the avatar page
        // reads it; the info page is filled only for other users, which matches the adapter's page
        // count.
        if (user.getId() == userDataSource.getUserId()) {
            user.setPhotoUrl(userDataSource.getPhotoUrl());
            avatarPage.setUser(user);
            avatarPage.showUnfollowButton();
        } else {
            avatarPage.setUser(user);
            avatarPage.showFollowButton();
            infoPage.setUser(user);
        }
        // The pager is rebuilt after the user is stored, because getCount reads it.
        setupPager();
        loadUserCover(fragment);
    }

    /**
     * Replaces the current user with one that keeps its name and id but takes the given photo URL,
     * Facebook id and picture flag, then refreshes only the avatar page and reloads the cover.
     * setUser must have run first, since the name and id come from the existing user; the pager
     * and info page are not rebuilt.
     */
    public void setFacebookUser(Fragment fragment, final String photoUrl, final String facebookId, final boolean showFacebookPicture) {
        final String name = user.getName();
        final Long id = user.getId();

        user = new AvatarUser() {

            @Override
            public boolean isFbShowPicture() {
                return showFacebookPicture;
            }

            @Override
            public String getPhotoUrl() {
                return photoUrl;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public Long getId() {
                return id;
            }

            @Override
            public String getFacebookId() {
                return facebookId;
            }
        };

        avatarPage.setUser(user);
        loadUserCover(fragment);
    }

    private void setupPager() {
        // A fresh adapter is set on every call, so the page count is read again for the new user.
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getContext());
        pager.setAdapter(adapter);

        // The indicator is attached only when there is a second page to switch to.
        if(adapter.getCount() > 1) {
            pageIndicator.setVisibility(VISIBLE);
            pageIndicator.setViewPager(pager);
        } else {
            pageIndicator.setVisibility(GONE);
        }
    }

    /**
     * A click is offered only when there is something to enlarge: an own photo URL, or a Facebook
     * id whose picture may be shown. One dialog is made per setup and reused, and the isAdded
     * check stops a quick second tap from showing it twice.
     */
    private void setupUserIconClick(final Fragment fragment) {
        if (TextUtils.isEmpty(user.getPhotoUrl()) && (!user.isFbShowPicture() || TextUtils.isEmpty(user.getFacebookId()))) {
            avatarPage.setOnClickUserIcon(null);
        } else {
            final BigPictureDialog dialog = BigPictureDialog.newFragment(user);
            avatarPage.setOnClickUserIcon(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show() commits its transaction later; flushing pending transactions first
                    // makes isAdded reflect a dialog shown by an earlier tap.
                    fragment.getChildFragmentManager().executePendingTransactions();
                    if (dialog != null && !dialog.isAdded()) {
                        dialog.show(fragment.getChildFragmentManager(), "big_picture_dialog");
                    }
                }
            });

        }
    }

    public void dimAvatar() {
        // Zero duration with fill-after sets the avatar to 60% opacity at once and holds it there;
        // undimAvatar runs the reverse back to full opacity.
        AlphaAnimation alpha = new AlphaAnimation(1F, 0.6F);
        alpha.setDuration(0);
        alpha.setFillAfter(true);
        avatarPage.getUserIcon().startAnimation(alpha);
        avatarPage.overlay.setVisibility(View.VISIBLE);
    }

    public void undimAvatar() {
        AlphaAnimation original = new AlphaAnimation(0.6F, 1F);
        original.setDuration(0);
        original.setFillAfter(true);
        avatarPage.getUserIcon().startAnimation(original);
        avatarPage.overlay.setVisibility(View.GONE);
    }

    public void setNumberFriends(int size) {
        avatarPage.setFriendsCount(size);
    }

    public void setDefaultCoverImages(List<Integer> defaultCoverImages) {
        this.defaultCoverImages = defaultCoverImages;
    }

    public void setProfilePagerListener(ProfileUserPagerHeader.PagerListener pagerListener) {
        // Ignored while the pages are not built yet, so the listener must be set after initPages
        // has run.
        if(avatarPage != null) {
            avatarPage.setPagerListener(pagerListener);
        }
    }

    /**
     * Follow and unfollow clicks from the avatar page are reported through this.
     */
    public interface PagerListener {
        void onFollowClicked();

        void onUnfollowClicked();
    }

}
