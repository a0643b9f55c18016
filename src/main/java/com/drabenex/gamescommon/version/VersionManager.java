package com.drabenex.gamescommon.version;

import com.drabenex.gamescommon.PreferenceStore;

/**
 * Holds only a preference store reference and declares no behavior of its own.
 */
public class VersionManager {

    PreferenceStore mPreferences;

}
