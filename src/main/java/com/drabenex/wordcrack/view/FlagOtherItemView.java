/*
 * Shows a group of four flags with a caption and a tick image, with all flags dimmed until
 * highlightAll is called. Construction inflates the layout, finds the four images by their string
 * tags "0" to "3", and fills them through setFlags when a language list is given. setFlags and
 * setFlagAt change only the images. Their alpha is set separately by highlightAll and dimAll,
 * which always act on all four together.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.language.LanguageResourceMapper;

import java.util.List;

public class FlagOtherItemView extends RelativeLayout {

    private TextView flagText;
    private ImageView[] flagImages;
    private ImageView greenTick;
    private List<LanguageResourceMapper> languages;
    RelativeLayout.LayoutParams tickParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    private static int dimAlpha = 130;

    public FlagOtherItemView(Context context) {
        super(context);
        // Constructors driven by inflation pass null, so the images keep what the layout gives
        // them until setFlags is called.
        initViews(null);

    }

    public FlagOtherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(null);
    }

    public FlagOtherItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(null);
    }
    
    public FlagOtherItemView(Context context, List<LanguageResourceMapper> languages) {
        super(context);
        initViews(languages);
    }

    private void initViews(List<LanguageResourceMapper> languages) {
        inflate(getContext(), R.layout.flag_other_item_layout, this);
        
        // flag images are tagged in the layout with their index
        flagImages = new ImageView[4];
        for (int i = 0; i < flagImages.length; i++) {
            flagImages[i] = (ImageView) findViewWithTag(String.valueOf(i));
            flagImages[i].setAlpha(dimAlpha);
        } 
        
        greenTick = (ImageView) findViewById(R.id.flag_green_tick);
        flagText = (TextView) findViewById(R.id.flag_other_item_text);
        flagText.setTextColor(getResources().getColor(R.color.grayLight));
        

        setWillNotDraw(false);

        if (languages != null) {
            setFlags(languages);
        }
    }

    public void setFlags(List<LanguageResourceMapper> languages) {
        this.languages = languages;
        
        // Fills the images in list order starting at index 0, so a list shorter than four leaves
        // the remaining images as they were.
        for (int i = 0; i < this.languages.size(); i++) {
            flagImages[i].setImageResource(languages.get(i).getFlagResource());
        }
    }
    
    /**
     * position uses the same 0-based index as the layout tags, 0 to 3.
     */
    public void setFlagAt(LanguageResourceMapper language, int position) {
        flagImages[position].setImageDrawable(getResources().getDrawable(language.getFlagResource()));
    }
    
    /**
     * Replaces the tick's drawable with the given resource; no flag image is touched.
     */
    public void setFlag(int flagId) {
        greenTick.setImageResource(flagId);
    }

    public void highlightAll() {
        for (int i = 0; i < flagImages.length; i++) {
            flagImages[i].setAlpha(255);
        }
    }
    
    public void dimAll() {
        for (int i = 0; i < flagImages.length; i++) {
            flagImages[i].setAlpha(dimAlpha);
        }
    }
}
