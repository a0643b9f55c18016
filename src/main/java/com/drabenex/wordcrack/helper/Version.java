/*
 * Turns a version string into an array of ints and compares two versions element by element.
 * Before splitting, "RC" becomes an extra dot and "-SNAPSHOT" is removed. For example,
 * "2.1RC3-SNAPSHOT" becomes "2.1.3", which is [2,1,3]. A null or blank string becomes [0]. A part
 * that is not a number throws NumberFormatException.
 */
package com.drabenex.wordcrack.helper;

public class Version implements Comparable<Version> {
	
	private int[] values = { 0 };

	public Version(String versionString) {
		values = new int[1];
		values[0] = 0;
		if (versionString != null && versionString.trim().length() != 0) {
			versionString = translateReleaseCandidate(versionString);
			final String[] arrayValues = versionString.split("\\.");
			values = new int[arrayValues.length];
			for (int i = 0; i < arrayValues.length; i++) {
				values[i] = Integer.valueOf(arrayValues[i]);
			}
		}
	}
	
	private String translateReleaseCandidate(final String input){
		return input.replace("RC", ".").replace("-SNAPSHOT", "");
	}
	
    public int compareTo(Version another) {
    	
        // The first position that differs decides the order. If one version is a prefix of the
        // other, the longer one is greater, and the result is the difference in length. For
        // example, "1.2" against "1.2.0" returns -1.
        final int maxLength = Math.min(values.length, another.values.length);
        for (int i = 0; i < maxLength; i++) {
            if (values[i] > another.values[i]) {
                return 1;
            } else if (values[i] < another.values[i]) {
                return -1;
            }
        }
        return values.length - another.values.length;
        
    }

    @Override
    public String toString() {
        String s = "";
        for (int i : values) {
            s = s + String.valueOf(i) + ".";
        }
        // This drops the trailing dot, so [2,1,3] prints as "2.1.3".
        return s.substring(0, s.length()-1);
    }
}
