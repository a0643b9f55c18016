/*
 * Shows one language option as a flag, a name and a tick; FlagItemView_ fills the widget fields
 * after inflating its layout. setLanguage maps the language to its name and flag resources and
 * starts the row deselected. select and deselect change the row's opacity and show or hide the
 * tick. These methods need the bound fields, so they are called only after onFinishInflate.
 */
package com.drabenex.gamescommon.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.language.LanguageResourceMapper;

public class FlagItemView extends LinearLayout {

    protected ImageView flagImage;
    protected ImageView tickImage;
    protected TextView nameText;

    public FlagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public FlagItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlagItemView(Context context) {
        super(context);
    }

    public void setLanguage(Language language){
        // The mapper supplies both the name string resource and, through FlagResolver, the flag
        // drawable for the row.
        LanguageResourceMapper languageMapper = LanguageResourceMapper.getByCode(language);
        nameText.setText(languageMapper.getNameResource());
        flagImage.setImageResource(FlagResolver.resolveFlag(getContext(), languageMapper));
        deselect();
    }

    @TargetApi(11)
    public void select() {
        // View.setAlpha needs API 11. Below that, only the flag image is dimmed, through
        // ImageView.setAlpha, which takes a value from 0 to 255.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setAlpha(1f);
        } else {
            flagImage.setAlpha(255);
        }
        tickImage.setVisibility(View.VISIBLE);
    }

    @TargetApi(11)
    public void deselect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setAlpha(0.6f);
        } else {
            // 165 out of 255 is about 0.65, close to the 0.6 row alpha used on newer systems.
            flagImage.setAlpha(165);
        }
        // INVISIBLE rather than GONE keeps the tick's space, so the row width doesn't change on
        // selection.
        tickImage.setVisibility(View.INVISIBLE);
    }

    public void setTextColor(int color) {
        nameText.setTextColor(color);
    }

}
