/*
 * Row with a title, a description and an image, inflated from its own layout and given the
 * first-row background. Callers fill in the texts and attach a DashboardCallbacks, after which any
 * tap on the row calls onSimpleItemClicked.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.wordcrack.dashboard.DashboardCallbacks;
import com.drabenex.wordcrack.utils.StringUtils;

public class FacebookSimpleItemView extends RelativeLayout {

    private CustomFontTextView titleView;
    private CustomFontTextView descriptionView;
    private ImageView imageView;

    /**
     * Both constructors build the children straight away, so the setters work as soon as the view
     * is constructed.
     */
    public FacebookSimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FacebookSimpleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.facebook_simple_item_layout, this);

        titleView = (CustomFontTextView) findViewById(R.id.facebook_simple_item_title);
        descriptionView = (CustomFontTextView) findViewById(R.id.facebook_simple_item_description);
        imageView = (ImageView) findViewById(R.id.facebook_simple_item_image);

        setBackgroundResource(R.drawable.first_row_background_states);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCapitalizedFirstLetterTitle(String text) {
        // The text is passed through StringUtils.capitalizeFirstletter before it is shown.
        titleView.setText(StringUtils.capitalizeFirstletter(text));
    }

    public void setDescription(String text) {
        descriptionView.setText(text);
    }

    /**
     * Overload that wraps the callbacks in a click listener, replacing any earlier click listener
     * on the row.
     */
    public void setOnClickListener(final DashboardCallbacks callbacks) {
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callbacks.onSimpleItemClicked();
            }
        });
    }
}
