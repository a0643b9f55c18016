/*
 * Player subclass for a game opponent. Its constructors pass their arguments on to Player, and
 * isAppUser/setAppUser are other names for the inherited is_app_user accessors.
 */
package com.drabenex.wordcrack.model;

public class Opponent extends Player {
	private static final long serialVersionUID = 1L;

	public Opponent() {
		super();
	}

	/**
	 * Passes facebookName first and the id last, with null in the two middle Player parameters,
	 * then sets app-user status afterward.
	 */
	public Opponent(final String facebookName, String facebookId,
			final boolean isAppUser) {
		super(facebookName, null, null, facebookId);
		setIs_app_user(isAppUser);
	}

	public Opponent(String username, String email, long backend_id) {
		super(username, email, backend_id);
	}
	public Opponent(String username, String email, long backend_id, String facebookId) {
		super(username, email, backend_id, facebookId);
	}

	public boolean isAppUser() {
		return getIs_app_user();
	}

	public void setAppUser(boolean isAppUser) {
		setIs_app_user(isAppUser);
	}
}
