package com.drabenex.wordcrack.rateApp;

/**
 * AppRateDialog calls one of these and then dismisses itself.
 */
public interface AppRateActionListener {
    /**
     * If the user touches the "Rate" button, this method is invoked.
     */
	void onRateAction();
    /**
     * If the user touches the "No" button, this method is invoked.
     */
	void onNoAction();
	/**
	 * If the user touches the "Remind later" button, this method is invoked.
	 */
	void onRemindAction();
}
