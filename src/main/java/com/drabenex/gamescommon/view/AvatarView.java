/*
 * Shows a user's avatar in a rounded layout by switching between an image view and a
 * LoadingDefaultUserAvatar placeholder. setUserWithCallback picks one of three paths. An id of 0
 * shows the default icon. A user with no photo source gets a name-based icon. Otherwise a loading
 * placeholder stays up while Glide fetches the bitmap, either from a local file or through the
 * AvatarUser model. One reused SimpleTarget receives the fetched bitmaps, and the default and
 * name-based paths clear it first so that a late result can't replace them. The optional
 * LoadCallback fires when a final image is shown, not while the loading placeholder is up.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.drabenex.R;
import com.drabenex.gamescommon.AvatarUser;
import com.drabenex.gamescommon.user.LoadingDefaultUserAvatar;
import com.drabenex.tools.widget.RoundedRelativeLayout;

import java.io.File;

public class AvatarView extends RoundedRelativeLayout {
    AvatarUser user;
    LoadingDefaultUserAvatar defaultAvatar;
    ImageView imageView;
    SimpleTarget<Bitmap> target;
    private LoadCallback loadCallback;

    public AvatarView(Context context) {
        super(context);
        initViews();
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * A value of 0 shows the loaded image, and any other value shows the placeholder. The hidden
     * child is made INVISIBLE rather than GONE, so it keeps its layout space.
     */
    public void setDisplayedChild(int what) {
        if (what == 0) {
            imageView.setVisibility(VISIBLE);
            defaultAvatar.setVisibility(INVISIBLE);
        } else {
            defaultAvatar.setVisibility(VISIBLE);
            imageView.setVisibility(INVISIBLE);
        }

    }

    private void initViews() {
        // The layout is inflated in every constructor, so imageView and defaultAvatar are set
        // before any other method can run.
        inflate(getContext(), R.layout.avatar_view, this);
        this.imageView = (ImageView) findViewById(R.id.tile_image_icon);
        this.defaultAvatar = (LoadingDefaultUserAvatar) findViewById(R.id.tile_default);
    }

    public void setUser(AvatarUser user) {
        setUserWithCallback(user, null);
    }

    public void setUserWithCallback(AvatarUser user, LoadCallback loadCallback) {
        this.user = user;
        this.loadCallback = loadCallback;
        // With a null user, the fields are updated but the display stays as it was. A null id
        // skips the 0 check and goes on to loading, so only an explicit 0 means the default
        // avatar.
        if (this.user != null) {
            if (this.user.getId() != null && this.user.getId().longValue() == 0) {
                showDefaultAvatar();
            } else {
                loadUserAvatar();
            }
        }
    }

    private void showDefaultAvatar() {
        // Cancels any pending Glide request on the shared target so that a bitmap arriving later
        // can't overwrite the icon.
        if (target != null) {
            Glide.clear(target);
        }
        setDisplayedChild(1);
        defaultAvatar.showIcon();

        if (loadCallback != null) {
            loadCallback.onAvatarLoaded();
        }
    }

    public void showAvatarFromName(String userName) {
        if (target != null) {
            Glide.clear(target);
        }
        setDisplayedChild(1);
        defaultAvatar.showIconFor(userName);

        if (loadCallback != null) {
            loadCallback.onAvatarLoaded();
        }
    }

    /**
     * Only switches to the loading state. It doesn't clear the target or fire the callback,
     * because a load is about to start and will settle the image.
     */
    public void showDefaultAvatarWithName(String userName) {
        setDisplayedChild(1);
        defaultAvatar.showLoadingFor(userName);
    }

    private void loadUserAvatar() {
        // The name icon is used when there is no photo URL and no usable Facebook picture. For
        // example, an empty URL with fbShowPicture true but an empty Facebook id gives the name
        // icon. The same URL with a Facebook id set goes on to load.
        if (TextUtils.isEmpty(user.getPhotoUrl()) && (!user.isFbShowPicture() || TextUtils.isEmpty(user.getFacebookId()))) {
            showAvatarFromName(user.getName());
        } else {
            showDefaultAvatarWithName(user.getName());
            loadAvatarImage();
        }
    }

    private void loadAvatarImage() {
        // An empty URL, or one that isn't an existing local file, is loaded through the AvatarUser
        // model, with the source cached on disk. A path to an existing file is loaded from that
        // file, center-cropped and kept out of the memory cache.
        if (TextUtils.isEmpty(user.getPhotoUrl()) || !new File(user.getPhotoUrl()).exists()) {
            Glide.with(getContext().getApplicationContext())
                    .load(user)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(new RequestListener<AvatarUser, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, AvatarUser model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning true keeps Glide from passing the failure to the target;
                            // the name icon is shown instead, and it fires the callback.
                            showAvatarFromName(user.getName());
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, AvatarUser model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide deliver the bitmap to the target's
                            // onResourceReady.
                            return false;
                        }

                    }).into(getTarget());
        } else {
            Glide.with(getContext().getApplicationContext())
                    .load(new File(user.getPhotoUrl()))
                    .asBitmap()
                    .centerCrop().skipMemoryCache(true)
                    .listener(new RequestListener<File, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
                            showAvatarFromName(user.getName());
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }

                    }).into(getTarget());
        }
    }

    private SimpleTarget<Bitmap> getTarget() {
        if (target == null) {
            // Integer.MIN_VALUE, which Glide treats as the original size, is used while the
            // placeholder has no measured width. Otherwise the bitmap is requested square at that
            // width; for example, 120 px gives 120×120. The size is fixed when the target is first
            // created.
            int width = Integer.MIN_VALUE;

            if (defaultAvatar != null && defaultAvatar.getWidth() > 0)
                width = defaultAvatar.getWidth();

            target = new SimpleTarget<Bitmap>(width, width) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                    setDisplayedChild(0);
                    // A null or recycled bitmap falls back to the name icon, which switches the
                    // display back to the placeholder after the line above showed the image.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        showAvatarFromName(user.getName());
                    }
                    if (loadCallback != null) {
                        loadCallback.onAvatarLoaded();
                    }
                }
            };
        }
        return target;
    }

    public void setColorFilter(ColorMatrixColorFilter colorMatrixFilter) {
        // A null filter clears the filter on both children; otherwise both get the same filter, so
        // the image and the placeholder look alike.
        if (colorMatrixFilter == null) {
            imageView.clearColorFilter();
            defaultAvatar.clearColorFilter();
        } else {
            imageView.setColorFilter(colorMatrixFilter);
            defaultAvatar.setColorFilter(colorMatrixFilter);
        }
    }

    public interface LoadCallback {
        void onAvatarLoaded();
    }
}
