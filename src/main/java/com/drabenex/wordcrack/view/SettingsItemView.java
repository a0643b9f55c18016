/*
 * Settings list row with an avatar image, title and description, built from settings_item_layout
 * when it is constructed. The row keeps the user it was given, so refreshUser can redraw the
 * avatar from that same user later.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.gamescommon.view.AvatarView;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.utils.MetricsHelper;

public class SettingsItemView extends RelativeLayout {

    private AvatarView image;
    private CustomFontTextView title;
    private CustomFontTextView description;
    private View separator;
    private MixUserDTO user;

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettingsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Also sets the pressed-state row background, so each row reacts to touches without further
     * setup.
     */
    private void initViews() {
        inflate(getContext(), R.layout.settings_item_layout, this);
        title = (CustomFontTextView)findViewById(R.id.settings_item_title);
        description = (CustomFontTextView)findViewById(R.id.settings_item_description);
        image = (AvatarView) findViewById(R.id.settings_item_image);
        separator = findViewById(R.id.settings_item_line_separator);
        setBackgroundResource(R.drawable.middle_row_background_states);
    }

    public void setMiniTileImageView(int resId) {
        // Fixes the image at 40 x 37 dp with 3 dp margins on the sides and bottom and 5 dp on top,
        // replacing the layout rules the inflated layout gave it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MetricsHelper.dipsToPixelsInt(40), MetricsHelper.dipsToPixelsInt(37));
        int miniTileToAvatarDistance = MetricsHelper.dipsToPixelsInt(3);
        layoutParams.setMargins(miniTileToAvatarDistance, MetricsHelper.dipsToPixelsInt(5), miniTileToAvatarDistance, miniTileToAvatarDistance);
        image.setLayoutParams(layoutParams);
    }

    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    public void setDescription(String descriptionText) {
        description.setText(descriptionText);
    }

    /**
     * Stores the user first so that refreshUser draws this same user.
     */
    public void setUser(MixUserDTO user){
        this.user = user;
        refreshUser();
    }

    public void refreshUser() {
        image.setUser(user);
    }
}
