package com.drabenex.gamescommon.user;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabenex.R;
import com.drabenex.gamescommon.dashboard.DashboardTiles.IDefaultIcon;

/**
 * The avatar shown while a user has no picture: the default avatar, tinted by a colour picked
 * from the seed (the user's name), so users tell apart.
 */
public class DefaultUserAvatarView extends ImageView implements IDefaultIcon {

    private static final int[] COLORS = { 0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFF8E24AA, 0xFFFB8C00, 0xFF00897B };

    public DefaultUserAvatarView(Context context) {
        super(context);
    }

    public DefaultUserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showIcon() {
        setImageResource(R.drawable.default_user_avatar);
        setBackgroundColor(Color.GRAY);
    }

    @Override
    public void showIconFor(String seed) {
        setImageResource(R.drawable.default_user_avatar);
        setBackgroundColor(seed == null ? Color.GRAY : COLORS[(seed.hashCode() & 0x7fffffff) % COLORS.length]);
    }

    @Override
    public void showLoadingFor(String seed) {
        showIconFor(seed);
    }
}
