package com.drabenex.tools;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
