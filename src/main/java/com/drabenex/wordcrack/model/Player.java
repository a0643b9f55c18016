package com.drabenex.wordcrack.model;

import com.drabenex.wordcrack.dto.MixUserDTO;

/**
 * A player as the older screens build it. It is a MixUserDTO, so it can be sent as a game's
 * opponent; the setters below write the same fields the DTO reads.
 */
public class Player extends MixUserDTO {

	private static final long serialVersionUID = 1L;

	public Player() {
		super();
	}

	public Player(String username, String email, long id) {
		this(username, email, Long.valueOf(id), null);
	}

	public Player(String username, String email, Long id, String facebookId) {
		setUsername(username);
		setEmail(email);
		setId(id);
		setFacebook_id(facebookId);
	}

	public void setUserId(long userId) {
		setId(userId);
	}

	public void setFacebookId(String facebookId) {
		setFacebook_id(facebookId);
	}

	public void setFacebookName(String facebookName) {
		setFacebook_name(facebookName);
	}

	public void setShowFacebookName(boolean show) {
		setFb_show_name(show);
	}

	public boolean isShowFacebookPicture() {
		return getFb_show_picture();
	}

	public void setShowFacebookPicture(boolean show) {
		setFb_show_picture(show);
	}
}
