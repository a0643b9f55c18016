/*
 * Callback for reacting when a flag item view is selected.
 */
package com.drabenex.wordcrack.manager;

import com.drabenex.wordcrack.view.FlagItemView;

public interface Selectionable {
	
	public void onSelect(final FlagItemView view);

}
