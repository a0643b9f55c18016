/*
 * Holds two permission-name strings in a nested class named after the Android manifest's
 * permission group.
 */
package org.andengine;

public final class Manifest {

	public static final class permission {

        public static final String C2D_MESSAGE = "com.drabenex.wordcrack.lite.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE = "com.drabenex.wordcrack.lite.permission.RECEIVE_ADM_MESSAGE";

	}
}
