package com.drabenex.gamescommon.user.adapter;

import com.drabenex.gamescommon.user.UserGridView;

/**
 * Fills a grid with the users of one section of the friends screen.
 */
public interface IUserSectionGridPopulator {

    void populate(UserGridView gridView, UserSection section);
}
