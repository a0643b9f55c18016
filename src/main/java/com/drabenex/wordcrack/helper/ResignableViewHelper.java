/*
 * Holds a single DashboardItemView in a static field. resignView hides that view's options and
 * clears the field, so assignView must be called again before the next resignView.
 */
package com.drabenex.wordcrack.helper;

import com.drabenex.wordcrack.view.DashboardItemView;

public class ResignableViewHelper {

	private static DashboardItemView resignableItem;

	public static void resignView() {
		// This throws NullPointerException if nothing has been assigned since the last resignView.
		resignableItem.hideOptions();
		resignableItem = null;
	}

	public static void assignView(DashboardItemView resignableView) {
		resignableItem = resignableView;
	}

	public static DashboardItemView getResignableView() {
		return resignableItem;
	}

}
