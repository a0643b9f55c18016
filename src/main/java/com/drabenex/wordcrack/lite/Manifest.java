/*
 * Holds two custom permission names for the com.drabenex.wordcrack.lite package as string
 * constants in a nested permission class.
 */
package com.drabenex.wordcrack.lite;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.drabenex.wordcrack.lite.permission.C2D_MESSAGE";

        public static final String RECEIVE_ADM_MESSAGE="com.drabenex.wordcrack.lite.permission.RECEIVE_ADM_MESSAGE";
    }
}
