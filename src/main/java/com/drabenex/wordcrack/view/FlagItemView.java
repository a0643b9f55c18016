/*
 * Shows one language as a flag image with its name and a green tick that marks it as chosen. The
 * layout is inflated and the three child views are looked up once at construction, so setFlag and
 * the tick methods can be called any time after that. setFlag stores the language and always
 * resets the view to the unchosen look, so a caller marks a selection by calling showTick
 * afterwards. The chosen and unchosen looks differ in flag alpha, text color and tick visibility.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.language.LanguageResourceMapper;

public class FlagItemView extends RelativeLayout {

    private ImageView flagImage;
    private TextView flagText;
    private ImageView greenTick;
    private LanguageResourceMapper language;
    /**
     * Params shared by every showTick call; only their left margin is changed before they are
     * applied to the tick.
     */
    RelativeLayout.LayoutParams tickParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Alpha out of 255 for the unchosen look, so the flag is drawn at about half opacity (130 /
     * 255 ≈ 0.51).
     */
    private static int dimAlpha = 130;

    public FlagItemView(Context context) {
        super(context);
        initViews();

    }

    public FlagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FlagItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.flag_item_layout, this);
        flagImage = (ImageView) findViewById(R.id.flag_item_image);
        greenTick = (ImageView) findViewById(R.id.flag_green_tick);
        flagText = ((TextView) findViewById(R.id.flag_item_text));

        flagImage.setAlpha(dimAlpha);
        flagText.setTextColor(getResources().getColor(R.color.grayLight));

        // ViewGroups skip their own onDraw by default; this turns drawing back on.
        setWillNotDraw(false);
    }

    public void setFlag(LanguageResourceMapper language) {
        this.language = language;
        flagImage.setImageDrawable(getResources().getDrawable(language.getFlagResource()));
        flagText.setText(getResources().getString(language.getNameResource()));
        hideTick();
    }

    public void showTick() {
        flagImage.setAlpha(255);
        flagText.setTextColor(getResources().getColor(R.color.gray));
        greenTick.setVisibility(VISIBLE);

        // Puts the tick 60% of the way across the flag dimension, so a flag 50 pixels wide gives a
        // left margin of 30.
        double width = getContext().getResources().getDimension(R.dimen.language_flag_width) * .6;
        tickParams.leftMargin = (int)width;
        greenTick.setLayoutParams(tickParams);

    }

    public void hideTick() {
        flagImage.setAlpha(dimAlpha);
        flagText.setTextColor(getResources().getColor(R.color.grayLight));
        greenTick.setVisibility(INVISIBLE);

    }

    public int getFlagWidth() {
        return flagImage.getWidth();
    }

    public int getFlagHeight() {
        return flagImage.getHeight();
    }

    public ImageView getFlagImage() {
        return flagImage;
    }

    /**
     * Measures the flag image, just as getFlagWidth does.
     */
    public int getFrameLayoutWidth() {
        return flagImage.getWidth();
    }

    public int getFrameLayoutHeight() {
        return flagImage.getHeight();
    }

    public LanguageResourceMapper getLanguage() {
        return language;
    }

}
