/*
 * Wraps one ChatUserDBO behind a getter and setter, as a Listable item.
 */
package com.drabenex.chat.data.db;

import com.drabenex.chat.ui.Listable;

public class Contact implements Listable {

    private ChatUserDBO mUserDbo;

    public ChatUserDBO getmUserDbo() {
        return mUserDbo;
    }

    public void setmUserDbo(ChatUserDBO mUserDbo) {
        this.mUserDbo = mUserDbo;
    }
}
