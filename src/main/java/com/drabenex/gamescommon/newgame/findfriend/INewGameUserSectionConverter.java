package com.drabenex.gamescommon.newgame.findfriend;

import com.drabenex.gamescommon.user.adapter.UserSection;

import java.util.List;

/**
 * Splits a server answer into the sections the friends screen shows.
 */
public interface INewGameUserSectionConverter<T> {

    List<UserSection> convertSections(T data);
}
