/*
 * Wraps a layout, inflated against a root group of the given activity, in a focusable popup window
 * that is shown centred and then dismissed. The constructor inflates the content once; each popup
 * call builds a new window around that same view. close dismisses only the last window built, so
 * popup must be called first.
 */
package com.drabenex.wordcrack.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePopupDialog {

	private View _root;
	private PopupWindow _window;
	private ViewGroup _parent;
	
	
	
	public BasePopupDialog(Activity activity, int contentViewId, int rootId) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		ViewGroup viewGroup = (ViewGroup)activity.findViewById(rootId);
		
		_parent = viewGroup;
		// The root group is passed only so layout parameters resolve; false keeps the view
		// unattached so the popup window can take it as its content.
		_root = inflater.inflate(contentViewId, viewGroup, false);
	}
	
	
	
	public View findViewById(int id) {
		return _root.findViewById(id);
	}
	
	
	/**
	 * Builds a new focusable window on every call and shows it centred in the window of the root group.
	 */
	public void popup(int width, int height) {
		_window = new PopupWindow(_root, width, height, true);
		_window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		_window.setOutsideTouchable(true);
		
		_window.showAtLocation(_parent, Gravity.CENTER, 0, 0);
	}
	
	public void close() {
		_window.dismiss();
	}
	
}
