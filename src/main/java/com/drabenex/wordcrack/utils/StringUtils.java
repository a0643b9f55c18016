/*
 * Small text helpers for capitalization, hex formatting and in-game timers.
 */
package com.drabenex.wordcrack.utils;

public class StringUtils {
	
	@Deprecated
	public static String capitalizeFirstletter(String text) {
		
		// A null or empty input returns an empty string rather than null.
		if(text != null && text.length() > 0) {
			StringBuilder capitalizedText = new StringBuilder(text);
			capitalizedText.setCharAt(0, Character.toUpperCase(capitalizedText.charAt(0)));
			return capitalizedText.toString();
		} else return new StringBuilder(2).toString();
		
	}
	
	public static String getFirstLetter(String text) {
		return (text != null && text.length() > 0)? text.substring(0, 1).toUpperCase() : "";
	}
	
	/**
	 * 255 gives FF, and negative values come out in 32-bit two's-complement form, such as FFFFFFFF
	 * for -1.
	 */
	public static String getHexaPosition(int position) {
		return Integer.toHexString(position).toUpperCase();
	}

    public static String formatTimeInGame(long time){
        // Converts milliseconds to m:ss with minutes wrapped at 60, so 125000 gives 2:05, and 62
        // minutes 5 seconds also gives 2:05. Negative times clamp to 0:00.
        long seconds = (time / 1000) % 60;
        long minutes = (time / (60 * 1000)) % 60;

        if (seconds < 0) seconds = 0;
        if (minutes < 0) minutes = 0;

        return String.format("%1d:%02d", minutes, seconds);
    }
	
}
