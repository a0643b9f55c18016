/*
 * Holds one permission-name string constant in a nested class.
 */
package com.drabenex.admob;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.drabenex.wordcrack.lite.permission.C2D_MESSAGE";
	}
}
