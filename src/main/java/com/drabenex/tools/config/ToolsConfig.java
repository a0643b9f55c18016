package com.drabenex.tools.config;

/**
 * Global switch of the tools library's optional services (set once by the application at start).
 */
public final class ToolsConfig {

    private static boolean sEnabled = true;

    private ToolsConfig() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}
