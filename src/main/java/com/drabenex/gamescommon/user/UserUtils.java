package com.drabenex.gamescommon.user;

public class UserUtils {

	public static String getFacebookImageUrl(String facebookId, int imageSize) {
		String url = "https://graph.facebook.com/" + facebookId + "/picture?width=%s&height=%s";
		// The requested size snaps to one of three sizes: for example, 300 or 719 gives 250, 720
		// or more gives 720, and anything under 250 gives 120.
		String size = "120";
		if (imageSize >= 720) {
			size = "720";
		} else if (imageSize >= 250) {
			size = "250";
		}
		return String.format(url, size, size);
	}

	// Build the image url from user profile name.
	public static String getUserPictureUrl(String image, int width) {
		// start: http://
		String url = (image.startsWith("http") ? "" : "http://") + image;
		// big profile
		if (width > 200) {
			url += "_l";
			// not so big
		} else if (width > 160) {
			url += "_p";
			// small profile
		} else {
			url += "_t";
		}
		// end .jpg
		url += ".jpg";
		return url;
	}
}
