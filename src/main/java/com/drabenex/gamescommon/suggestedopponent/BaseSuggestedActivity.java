package com.drabenex.gamescommon.suggestedopponent;

import com.drabenex.tools.navigation.BaseFragmentActivity;

/**
 * Hosts the suggested opponents list and opens the profile of the one picked.
 */
public abstract class BaseSuggestedActivity extends BaseFragmentActivity {

    public abstract void goToProfile(long userId);
}
