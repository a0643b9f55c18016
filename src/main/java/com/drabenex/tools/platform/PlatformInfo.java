package com.drabenex.tools.platform;

/**
 * The platform this build runs on, as product ids and the server name it.
 */
public class PlatformInfo {

    public static final String ANDROID = "android";

    public String getPlatform() {
        return ANDROID;
    }
}
