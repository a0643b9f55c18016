package com.drabenex.wordcrack.model;

import com.google.gson.annotations.SerializedName;

public class Opponent extends Player {
	private static final long serialVersionUID = 1L;

	@SerializedName("is_app_user")
	private boolean isAppUser;

	public Opponent() {
		super();
	}

	/**
	 * Facebook-based opponent: null goes to the second and third Player arguments, and isAppUser
	 * is set from the caller.
	 */
	public Opponent(final String facebookName, String facebookId,
			final boolean isAppUser) {
		super(facebookName, null, null, facebookId);
		this.isAppUser = isAppUser;
	}

	/**
	 * The constructors without a flag leave isAppUser false.
	 */
	public Opponent(String username, String email, long backend_id) {
		super(username, email, backend_id);
	}
	public Opponent(String username, String email, long backend_id, String facebookId) {
		super(username, email, backend_id, facebookId);
	}

	public boolean isAppUser() {
		return this.isAppUser;
	}

	public void setAppUser(boolean isAppUser) {
		this.isAppUser = isAppUser;
	}
}
