/*
 * Wraps a PopupWindow whose only content is a padded TextView built in the constructor: setText
 * changes that text, showAsDropDown shows the popup under an anchor view, and hide dismisses it.
 */
package com.drabenex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short hint shown in a popup just below a view; touching outside it closes it.
 */
public class Tooltip {

    private final PopupWindow mPopup;
    private final TextView mText;

    public Tooltip(Context context) {
        mText = new TextView(context);
        // 8 dp of padding, cut to whole pixels: at a density of 2.0 that is 16 px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        mText.setPadding(padding, padding, padding, padding);
        mText.setTextColor(Color.WHITE);
        mText.setBackgroundColor(Color.DKGRAY);
        mPopup = new PopupWindow(mText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside the popup is delivered to it, which closes it.
        mPopup.setOutsideTouchable(true);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void showAsDropDown(View anchor) {
        mPopup.showAsDropDown(anchor);
    }

    public void hide() {
        mPopup.dismiss();
    }
}
