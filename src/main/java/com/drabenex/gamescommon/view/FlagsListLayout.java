/*
 * Shows hidden-language flags in a popup list anchored below a given view. The constructor
 * inflates the list and its FlagsAdapter once, and each show call builds a fresh PopupWindow sized
 * and placed from the anchor, then configures it through initPopUp. While the popup is showing,
 * four more-flags icons in the FlagsLayout are drawn fully opaque, and they dim again when it is
 * dismissed.
 */
package com.drabenex.gamescommon.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;

import com.drabenex.R;

import java.util.List;

public class FlagsListLayout {

	RelativeLayout contentView;
	View mView;
	FlagsLayout flagsLayout;

	private final Context mContext;
	private final LayoutInflater mInflater;

	PopupWindow popUp = null;

	ListView listView;

	FlagsAdapter adapter;

	private boolean isShowing = false;

	OnDismissListener onDismissListener;

	public FlagsListLayout(Context context, View v, FlagsLayout flagsLayout, List<Flag> flags) {

		this.mView = v;
		mContext = context;
		mInflater = ((Activity) mContext).getLayoutInflater();

		contentView = (RelativeLayout) mInflater.inflate(R.layout.flags_list_layout, null);
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(linearParams);
		
		listView = (ListView) contentView.findViewById(R.id.list_languages);

		this.flagsLayout = flagsLayout;

		adapter = new FlagsAdapter(flags, flagsLayout);
		listView.setAdapter(adapter);
	}

	/**
	 * Must run after popUp is assigned, as show does, because it dereferences popUp directly; the
	 * dismiss listener resets isShowing and the icon alpha, then forwards to onDismissListener if
	 * one is set.
	 */
	public void initPopUp() {
		isShowing = true;
		setMoreFlagsAlpha();

		popUp.setFocusable(false);
		popUp.setTouchable(true);
		popUp.setOutsideTouchable(true);
		popUp.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		popUp.setHeight(LayoutParams.WRAP_CONTENT);

		popUp.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				isShowing = false;
				setMoreFlagsAlpha();
				if (onDismissListener != null) {
					onDismissListener.onDismiss();
				}

			}
		});

	}

	public void show() {
		contentView.measure(0, 0);

		int _h = contentView.getMeasuredHeight();

		int[] location = new int[2];
		mView.getLocationInWindow(location);

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// The height spans from the anchor's top to the display's bottom, less one anchor height,
		// or two on Kindle Fire devices; e.g. display height 1280, anchor top 300 and anchor
		// height 100 give 880, or 780 on Kindle Fire.
		if (isKindleFire()) {
			popUp = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, display.getHeight() - location[1] - (mView.getHeight() * 2));
		} else {
			popUp = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, display.getHeight() - location[1] - (mView.getHeight()));

		}
		initPopUp();
		// With a measured content height of 200, whHalf is 50, so the popup's top lands at anchor
		// top + 150 and its left edge 10 pixels left of the anchor.
		int whHalf = _h / 4;

		popUp.showAtLocation(mView, Gravity.NO_GRAVITY, (location[0]) - 10, location[1] + _h - (whHalf));

	}

	public void dismiss() {

		if (popUp != null) {
			popUp.dismiss();
			popUp = null;
		}
	}

	public void updateFlagList(List<Flag> flagsHidden) {
		adapter.setFlagsList(flagsHidden);

	}

	/**
	 * 255 is fully opaque while the popup is showing; 165 dims the four icons otherwise.
	 */
	private void setMoreFlagsAlpha() {
		int alpha = 165;
		if (isShowing)
			alpha = 255;
		((ImageView) flagsLayout.findViewById(R.id.flag_more_01)).setAlpha(alpha);
		((ImageView) flagsLayout.findViewById(R.id.flag_more_02)).setAlpha(alpha);
		((ImageView) flagsLayout.findViewById(R.id.flag_more_03)).setAlpha(alpha);
		((ImageView) flagsLayout.findViewById(R.id.flag_more_04)).setAlpha(alpha);

	}

	private boolean isKindleFire() {
		return android.os.Build.MANUFACTURER.equals("Amazon") && (android.os.Build.MODEL.equals("Kindle Fire") || android.os.Build.MODEL.startsWith("KF"));
	}

}
