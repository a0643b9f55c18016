/*
 * Draws a themed divider drawable over the children of a RecyclerView laid out by a
 * LinearLayoutManager. By default it draws one before each visible child except the first. In
 * vertical lists each divider spans the padded width and is as tall as the drawable's intrinsic
 * height; in horizontal lists it spans the padded height and is as wide as its intrinsic width.
 * Two flags add a divider before the first or after the last child.
 */
package com.drabenex.gamescommon.view.decorator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DividerItemDecoration  extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private boolean showFirstDivider = false;
    private boolean showLastDivider = false;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Reads the android:listDivider attribute, and the TypedArray is recycled right after as
        // the framework requires; a theme without that attribute leaves mDivider null.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // Without a drawable nothing is drawn beyond the default behaviour.
        if (mDivider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        // Initialize variables needed for drawing later
        int orientation = getOrientation(parent);
        // Only the cross-axis bounds are fixed before the loop; the pair along the list axis is
        // overwritten for each child, so these zero starts never reach setBounds.
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        int size;

        // Get size of divider, as well as left and right padding of child views
        if (orientation == LinearLayoutManager.VERTICAL) {
            size = mDivider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else { //horizontal
            size = mDivider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        final int childCount = parent.getChildCount();

        // Loop through all child views and draw a divider before each one
        int start = !showFirstDivider ? 1: 0;
        for (int i = start; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts at the outer edge of the child's top margin and extends size
                // pixels downward from there.
                top = child.getTop() - params.topMargin;
                bottom = top + size;

            } else { //horizontal
                left = child.getLeft() - params.leftMargin;
                right = left + size;

            }
            // Set the bounds of the divider and draw it
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }

        if (showLastDivider)
        {
            // The extra divider sits just past the last visible child's bottom margin, or right
            // margin in horizontal lists; an empty list draws none.
            if (childCount > 0)
            {
                final View child = parent.getChildAt(childCount - 1);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                if (orientation == LinearLayoutManager.VERTICAL)
                {
                    top = child.getBottom() + params.bottomMargin;
                    bottom = top + size;

                }
                else
                { //horizontal
                    left = child.getRight() + params.rightMargin;
                    right = left + size;

                }
                // Set the bounds of the divider and draw it
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }


    // Get the orientation of the RecyclerView
    private int getOrientation(RecyclerView parent) {
        // Any LinearLayoutManager subclass passes this check; any other layout manager makes
        // onDrawOver throw.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
