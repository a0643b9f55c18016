/*
 * Scroll view that reports when the content has come back to the top after the user lifts a
 * finger, and that can apply a requested scroll position after the next layout.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ResponsiveScrollView extends ScrollView {

	public interface OnScrollStoppedListener{
	    void onScrollStopped();
	}

	private OnScrollStoppedListener scrollStoppedListener;
	/**
	 * Polling interval for the checker, in milliseconds, since that is what postDelayed takes.
	 */
	private int delayMillis = 100;
	private int pendingX = 0;
	private int pendingY = 0;

	public ResponsiveScrollView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}

	/**
	 * Fires the listener only when scrollY is 0; otherwise the checker re-posts itself and keeps
	 * polling every 100 ms for as long as the view stays scrolled.
	 */
	private Runnable scrollChecker = new Runnable() {
		@Override
		public void run() {
			int newScrollValue = getScrollY();
			if( newScrollValue == 0 ){ // back at the top
				if(scrollStoppedListener!=null){
			    	scrollStoppedListener.onScrollStopped();
			    }
			}else{ // check again later
				postDelayed(scrollChecker, delayMillis);
			}
		}
	};

	public void setOnScrollStoppedListener(OnScrollStoppedListener scrollStoppedListener){
		this.scrollStoppedListener = scrollStoppedListener;
	}

	/**
	 * Lifting the finger starts the checker; a fling may still be moving the view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Removing any queued checker first leaves at most one pending after each finger lift.
			removeCallbacks(scrollChecker);
			postDelayed(scrollChecker, delayMillis);
		}
		return super.onTouchEvent(ev);
	}

	public void setPendingScroll(int x, int y){
		pendingX = x;
		pendingY = y;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Zero in both means nothing is pending. Applying the scroll after super.onLayout lets
		// scrollTo use the laid-out child sizes, and clearing the values stops later layouts from
		// jumping back.
		if (pendingX > 0 || pendingY > 0){
			scrollTo(pendingX, pendingY);
			setPendingScroll(0, 0);
		}
	}

}
