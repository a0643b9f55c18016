/*
 * Header row that shows a title from simple_item_header_layout and can hold an invite listener.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;

public class SimpleItemHeaderView extends RelativeLayout {

    // VIEWS ---------------------------------------------------------------------------------------

    private CustomFontTextView titleView;

    // VARIABLES -----------------------------------------------------------------------------------

    private HeaderInviteListener inviteListener;

    // CONSTRUCTORS --------------------------------------------------------------------------------

    public SimpleItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SimpleItemHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    // OPERATIONS ----------------------------------------------------------------------------------

    private void initViews() {
        inflate(getContext(), R.layout.simple_item_header_layout, this);
        // The title view is looked up once; setTitle relies on the layout having
        // simple_item_header_title.
        titleView = (CustomFontTextView) findViewById(R.id.simple_item_header_title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnInviteFriendListener(HeaderInviteListener listener) {
        // Replaces any listener set earlier; null is accepted.
        this.inviteListener = listener;
    }

    /**
     * Declares no methods, so any object can implement it.
     */
    public interface HeaderInviteListener {
    }

}
