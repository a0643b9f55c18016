/*
 * Draws one row of the language list, a flag image beside the language name, and reports taps on
 * its root view to a FlagsListView.OnFlagSelectedListener. bind fills the row and replaces the
 * click handler, so a row that is reused for another position reports the new language and index.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.gamescommon.language.LanguageResourceMapper;
import com.drabenex.tools.widget.CustomFontTextView;

public class FlaglistItemView extends RelativeLayout {

    private ImageView flagImage;
    private CustomFontTextView label;
    private View rootView;

    public FlaglistItemView(Context context) {
        super(context);
        initViews();

    }

    public FlaglistItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FlaglistItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.flag_list_item_layout, this);
        flagImage = (ImageView) findViewById(R.id.flag_list_item_image);
        label = ((CustomFontTextView) findViewById(R.id.flag_list_item_text));
        rootView = findViewById(R.id.flag_list_item_root);
    }

    /**
     * Until bind runs, this class sets no click handler on the root view. Each call replaces the
     * previous handler, so a recycled row never reports its old language.
     */
    public void bind(final LanguageResourceMapper language, final FlagsListView.OnFlagSelectedListener listener, final int position) {
        setText(getResources().getString(language.getNameResource()));
        setImage(language.getFlagResource());
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFlagSelected(language, position);
            }
        });
    }

    public void setText(String text) {
        label.setText(text);
    }

    /**
     * Puts the background on the inner root view instead of this container, so the adapter's
     * first-row and last-row backgrounds appear on the same view that takes the clicks.
     */
    @Override
    public void setBackgroundResource(int resId) {
        rootView.setBackgroundResource(resId);
    }

    public void setImage(int imageRes) {
        flagImage.setImageResource(imageRes);
    }
}
