package com.drabenex.wordcrack;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * The value uses the lite package name, not this class's package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.drabenex.wordcrack.lite.permission.C2D_MESSAGE";
    }
}
