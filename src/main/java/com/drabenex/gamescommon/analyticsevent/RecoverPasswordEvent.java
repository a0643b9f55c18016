/*
 * Analytics event identified by the fixed id recover_password.
 */
package com.drabenex.gamescommon.analyticsevent;

public class RecoverPasswordEvent extends CommonBaseEvent {
	@Override
	public String getEventId() {
		return "recover_password";
	}
}
