package com.drabenex.gamescommon.dashboard;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.tools.imageloader.ImageLoader;
import com.drabenex.tools.imageloader.ImageProcessingCallback;

import java.util.Locale;

/**
 * Fills a user's icon: the switcher's first child (a TextView) shows the first letter of the
 * user's visible name; when the user has a photo, it is loaded into the second child (an
 * ImageView), which is then shown instead.
 */
public class UserIconPopulator {

    public void displayIconImage(final ViewSwitcher switcher, UserDTO user) {
        showDefaultImage(switcher, user == null ? null : user.getVisibleUsername());
        final View photo = switcher.getChildAt(1);
        final String url = user == null ? null : user.getPhotoUrl();
        if (photo != null) {
            photo.setTag(url);
        }
        if (!TextUtils.isEmpty(url) && photo instanceof ImageView) {
            ImageLoader.getInstance().displayImage(url, new ImageProcessingCallback() {
                @Override
                public void onImageProcessing(Bitmap bitmap) {
                    if (!url.equals(photo.getTag())) {
                        return;
                    }
                    ((ImageView) photo).setImageBitmap(bitmap);
                    switcher.setDisplayedChild(1);
                }
            });
        }
    }

    /**
     * The letter icon alone, for a name with no user behind it.
     */
    public void showDefaultImage(ViewSwitcher switcher, String name) {
        View letter = switcher.getChildAt(0);
        if (letter instanceof TextView) {
            ((TextView) letter).setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1).toUpperCase(Locale.US));
        }
        switcher.setDisplayedChild(0);
    }
}
