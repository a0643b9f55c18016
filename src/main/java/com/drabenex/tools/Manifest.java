/*
 * Exposes the full name of the C2D_MESSAGE permission as a string constant.
 */
package com.drabenex.tools;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.drabenex.wordcrack.lite.permission.C2D_MESSAGE";
    }
}
