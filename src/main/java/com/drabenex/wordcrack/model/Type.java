/*
 * Game type enum with three values. Each value maps to and from a two-letter key and can be looked
 * up by name or by ordinal. Name and ordinal lookups log failures and return null instead of
 * throwing.
 */
package com.drabenex.wordcrack.model;

import com.drabenex.utils.Logger;

public enum Type {
    NORMAL, FAST, TURBO;

    private static final String FAST_KEY = "fa";
    private static final String NORMAL_KEY = "no";
    private static final String TURBO_KEY = "tu";


    /**
     * Case-insensitive: "fast" becomes FAST. A null or unknown name throws inside the try and
     * yields null.
     */
    public static Type search(final String name) {
        Type selected = null;
        try {
            selected = Type.valueOf(name.toUpperCase());
        } catch (final Exception e) {
            Logger.e("WORD_CRACK", "error in:", e);
        }
        return selected;
    }
    
    /**
     * type must not be null, since switching on null throws a NullPointerException. Example: TURBO
     * gives "tu".
     */
    public static String getTypeKey(final Type type) {
    	String response = null;
    	
    	switch (type) {
		case FAST:
			response = FAST_KEY;
			break;
		case NORMAL:
			response = NORMAL_KEY;
			break;
		case TURBO:
			response = TURBO_KEY;
			break;

		default:
			response = null;
			break;
		}
    	
    	return response;
    }
    
    /**
     * Compares exact, case-sensitive keys, and a null key throws. Unmatched keys such as "NO"
     * return null.
     */
    public static Type searchByKey(final String key) {
    	if (key.equals(NORMAL_KEY))
    		return NORMAL;
    	else if (key.equals(FAST_KEY))
    		return FAST;
    	else if (key.equals(TURBO_KEY))
    		return TURBO;
    	
    	return null;    	
    }

    /**
     * Follows declaration order: 0 gives NORMAL, 1 FAST and 2 TURBO. An index such as 3 or -1
     * throws ArrayIndexOutOfBoundsException, which is logged, and the method returns null.
     */
    public static Type get(final int index) {
        Type selected = null;
        try {
            selected = Type.values()[index];
        } catch (final Exception e) {
            Logger.e("WORD_CRACK", "error in:", e);
        }
        return selected;
    }
}
