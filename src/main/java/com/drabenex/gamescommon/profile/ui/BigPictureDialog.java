/*
 * Frameless dialog that shows a user's picture, first a small version and then one sized to the
 * screen width. The user arrives as a fragment argument through newFragment. Once the views are
 * bound, initialize picks a photo URL or, failing that, a Facebook image URL. It loads the small
 * image with Picasso and starts the big load only after that succeeds. The dialog dismisses itself
 * when no URL is available or the small image fails.
 */
package com.drabenex.gamescommon.profile.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drabenex.R;
import com.drabenex.gamescommon.IUserPopulable;
import com.drabenex.gamescommon.user.UserUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "big_picture_fragment")
public class BigPictureDialog extends DialogFragment
{
    @FragmentArg
    IUserPopulable mUser;

    @ViewById
    ProgressBar loading;
    @ViewById
    ImageView bigPicture;
    @ViewById
    ImageView smallPicture;

    /**
     * Goes through the builder so the user is stored as a fragment argument rather than passed to
     * a constructor.
     */
    public static BigPictureDialog newFragment(IUserPopulable user)
    {
        return BigPictureDialog_.builder().mUser(user).build();
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Drops the dialog frame while keeping whatever theme is current.
        setStyle(DialogFragment.STYLE_NO_FRAME, getTheme());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new Dialog(getActivity(), R.style.Theme_BigPictureDialog);
    }

    @SuppressLint("NewApi") @AfterViews protected void initialize() {
        String url = null;
        String smallUrl = null;

        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth;

        // Display.getSize is available from API 13, so older versions fall back to getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        } else {
            screenWidth = display.getWidth();
        }

        // A stored photo URL takes priority over Facebook. The Facebook image is used only when
        // the user allows it and has an id. Each source is asked for twice, at screen width for
        // the big view and with width 0 for the small one.
        if(!TextUtils.isEmpty(mUser.getPhotoUrl())) {
            url = UserUtils.getUserPictureUrl(mUser.getPhotoUrl(), screenWidth);
            smallUrl = UserUtils.getUserPictureUrl(mUser.getPhotoUrl(), 0);
        }else if(mUser.isFbShowPicture() && !TextUtils.isEmpty(mUser.getFacebookId())) {
            url = UserUtils.getFacebookImageUrl(mUser.getFacebookId(), screenWidth);
            smallUrl = UserUtils.getFacebookImageUrl(mUser.getFacebookId(), 0);
        }

        // When neither source applies, url stays null and the dialog closes at once.
        if(!TextUtils.isEmpty(url)){
            final String bigUrl = url;
            Picasso.with(getActivity()).load(smallUrl).noFade().into(smallPicture, new Callback() {
                @Override
                public void onSuccess() {
                    // The fragment may have been detached while the small image loaded; with no
                    // activity there is no context for Picasso, so the big load is skipped.
                    if (getActivity() == null) {
                        return;
                    }
                    Picasso.with(getActivity()).load(bigUrl).noFade().into(bigPicture, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The preview and spinner are hidden only once the big image is in
                            // place; on error the small preview stays visible.
                            smallPicture.setVisibility(View.INVISIBLE);
                            loading.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError() {
                            loading.setVisibility(View.INVISIBLE);
                        }
                    });
                }

                @Override
                public void onError() {
                    // A failed small image ends the dialog, and the big image is never requested.
                    dismiss();
                }
            });
        }else{
            dismiss();
        }
    }
}
