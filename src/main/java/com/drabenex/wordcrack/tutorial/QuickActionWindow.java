/*
 * Shows a small tooltip-style popup with a text and a pointer arrow next to an anchor view. The
 * constructor inflates the content once and addText fills it. showAtLeft or showAtRight then
 * measures the content, creates the PopupWindow, configures it through initPopUp and places it
 * just above the anchor, moving the arrow under the anchor. A back-key release dismisses it, so
 * the key callbacks only work after a show call has created popUp.
 */
package com.drabenex.wordcrack.tutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;

public class QuickActionWindow implements android.view.KeyEvent.Callback {

    /**
     * Null until showAtLeft or showAtRight runs; initPopUp and onBackPressed both need it set.
     */
    PopupWindow popUp;
    RelativeLayout contentView;
    View arrow;
    View mView;
    private final LayoutInflater mInflater;
    private final Context mContext;

    public QuickActionWindow(Context context, View view) {
        mView = view;
        mContext = context;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mInflater = ((Activity) mContext).getLayoutInflater();
        // Inflated with no parent, so the wrap-content layout params are set by hand on the next
        // line.
        contentView = (RelativeLayout) mInflater.inflate(R.layout.quick_action, null);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        arrow = contentView.findViewById(R.id.quick_action_arrow);

    }

    public void initPopUp() {
        // Focusable lets the popup take key events; some background drawable, here fully
        // transparent, is needed on older platform versions for outside touches to close a
        // PopupWindow.
        popUp.setFocusable(true);
        popUp.setTouchable(true);
        popUp.setOutsideTouchable(true);
        popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    public void addText(String string) {
        TextView text = (TextView) contentView.findViewById(R.id.quick_action_text);
        text.setText(string);
    }

    public void showAtLeft() {
        // A zero measure spec is UNSPECIFIED, so the content reports its natural size.
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();

        int xy[] = new int[2];
        mView.getLocationInWindow(xy);

        popUp = new PopupWindow(contentView, width, height);
        initPopUp();
        // The right edge sits 10 px past the anchor's right edge and the bottom touches the
        // anchor's top; e.g. anchor at x 300, 60 wide, popup 200 wide gives x 170, and the arrow
        // margin below is 200 - 30 = 170.
        popUp.showAtLocation(mView, Gravity.NO_GRAVITY, xy[0] + mView.getWidth() - popUp.getWidth() + 10, xy[1] - height);

        int position = width - (mView.getWidth() / 2);
        showArrow(position);
    }

    public void showAtRight() {
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();

        int xy[] = new int[2];
        mView.getLocationInWindow(xy);

        popUp = new PopupWindow(contentView, width, height);
        initPopUp();
        // The left edge sits 10 px left of the anchor; the arrow goes half the anchor's width in,
        // e.g. 30 for a 60 px anchor.
        popUp.showAtLocation(mView, Gravity.NO_GRAVITY, xy[0] - 10, xy[1] - height);

        int position = mView.getWidth() / 2;
        showArrow(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    private void showArrow(int requestedX) {
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrow
                .getLayoutParams();
        param.leftMargin = requestedX;
    }

    private void onBackPressed() {
        popUp.dismiss();
    }

}
