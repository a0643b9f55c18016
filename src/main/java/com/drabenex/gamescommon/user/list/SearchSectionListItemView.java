/*
 * Declares the section container and label fields of a list section row and passes construction
 * straight to RelativeLayout; SearchSectionListItemView_ assigns both fields after inflating its
 * layout.
 */
package com.drabenex.gamescommon.user.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SearchSectionListItemView extends RelativeLayout {

    protected View sectionContainer;
    protected TextView sectionText;

    public SearchSectionListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchSectionListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
