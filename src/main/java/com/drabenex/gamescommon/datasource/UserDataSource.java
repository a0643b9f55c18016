package com.drabenex.gamescommon.datasource;

/**
 * Where the user lists (friends, blocked users) come from. CommonDataSource is the one.
 */
public interface UserDataSource {
}
