/*
 * Receives the share and Twitter button clicks from SocialShareDialog.
 */
package com.drabenex.wordcrack.dialog;

public interface SocialShareListener {
	void onShareButtonClicked();
	void onTwitterButtonClicked();
}
