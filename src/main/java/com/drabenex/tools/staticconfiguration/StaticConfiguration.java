/*
 * Process-wide static settings: a debug flag and an optional god-mode password whose presence
 * alone turns god mode on.
 */
package com.drabenex.tools.staticconfiguration;

import android.content.pm.ApplicationInfo;

public class StaticConfiguration
{

	private static boolean isDebug;
    private static String godModePassword;

	public static void init(ApplicationInfo info)
	{
        isDebug = false;
	}

	static public boolean isDebug()
	{
		return isDebug;
	}

    public static String getGodModePassword() {
        return godModePassword;
    }

    public static void setGodModePassword(String godModePassword) {
        StaticConfiguration.godModePassword = godModePassword;
    }

    /**
     * Any non-null password counts as on, whatever its content; setting null turns it off again.
     */
    public static boolean isGodModeOn() {
        return godModePassword != null;
    }
}
