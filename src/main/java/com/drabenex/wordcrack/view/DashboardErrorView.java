/*
 * Inflates the no-playlist layout and sets its second title to the pull-down-to-reload string in
 * upper case. Both constructors need an AttributeSet, so the view is built with attributes, as
 * when inflated from XML.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;

public class DashboardErrorView extends RelativeLayout {

    private CustomFontTextView messageView;

    public DashboardErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DashboardErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.dashboard_no_load_playlist,this);

        messageView = (CustomFontTextView) findViewById(R.id.no_load_playlist_second_title);
        // toUpperCase() without arguments uses the default locale.
        String message = getResources().getString(R.string.pull_down_reload).toUpperCase();
        messageView.setText(message);
    }
}
