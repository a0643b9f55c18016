/*
 * Holds one group of users for a friend-finding section, together with its section descriptor and
 * invite-all flag. filterSection builds a new section that shares the same descriptor and flag but
 * holds only the matching users, and leaves this instance unchanged.
 */
package com.drabenex.gamescommon.user.adapter;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.newgame.findfriend.INewGameFriendSection;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class UserSection {
	INewGameFriendSection section;
	List<? extends UserDTO> users;
	boolean showInviteAll;

	public INewGameFriendSection getSection() {
		return section;
	}

	public void setSection(INewGameFriendSection section) {
		this.section = section;
	}

	public List<? extends UserDTO> getUsers() {
		return users;
	}

	public void setUsers(List<? extends UserDTO> users) {
		this.users = users;
	}

	public boolean isShowInviteAll() {
		return showInviteAll;
	}

	public void setShowInviteAll(boolean showInviteAll) {
		this.showInviteAll = showInviteAll;
	}

	/**
	 * Treats s as a case-insensitive regular expression searched anywhere in the username followed
	 * by the Facebook name, which is added only when getFb_show_name is true; returns null rather
	 * than an empty section when nothing matches or users is empty.
	 */
	public UserSection filterSection(CharSequence s) {
		UserSection section = null;
		List<UserDTO> filteredUsers = new ArrayList<UserDTO>();
		for (UserDTO user : users) {
			String userName = user.getUsername() + (user.getFb_show_name() ? user.getFacebook_name() : "");
			Pattern namePattern = Pattern.compile(s.toString(), Pattern.CASE_INSENSITIVE);
			if (namePattern.matcher(userName).find())
				filteredUsers.add(user);
		}
		if (!filteredUsers.isEmpty()) {
			section = new UserSection();
			section.setSection(this.section);
			section.setShowInviteAll(showInviteAll);
			section.setUsers(filteredUsers);

		}
		return section;
	}
}
