/*
 * Date helpers: a current timestamp string, parsing of a month-first timestamp into offset-shifted
 * millis, and a localized rough span between two millis values.
 */
package com.drabenex.wordcrack.utils;

import android.content.res.Resources;

import com.drabenex.wordcrack.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

	public static String getFormatedDate() {
		Date date = new Date();
		DateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

		return f.format(date);
	}

	public static long toMillis(String dateStr) {

		// Stays 0 when parsing fails, so callers get 0 for unparseable input.
		long millis = 0;
		
		try {
			DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			long utcMiliseconds = formatter.parse(dateStr).getTime();

			GregorianCalendar cal = new GregorianCalendar();
			cal.setTimeInMillis(utcMiliseconds);

			// Adds the default zone's raw and DST offsets at that instant, e.g. +7,200,000 ms in a
			// zone two hours ahead with no DST.
			Date  localTime = new Date(utcMiliseconds + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
			millis = localTime.getTime();
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return millis;

	}

	public static String toElapsedTime(Resources res, long startDate, long endDate) {
		int time = (int) ((endDate - startDate) / 1000);

		int mins = (time / 60) % 60;
		int hours = time / 3600;
		int days = time / 86400;
		
		// Minutes is the fallback and larger units replace it: 11,100 s gives hours 3 and the
		// hours plural, while 30 s gives mins 0 and the moment string.
		String tag = res.getQuantityString(R.plurals.minutes, mins, mins);

		if (days > 0) {
			tag = res.getQuantityString(R.plurals.days, days, days);
		} else if (hours > 0) {
			tag = res.getQuantityString(R.plurals.hours, hours, hours);
		}else if (mins <= 0){
			tag = res.getString(R.string.moment);
		}

		return tag;
	}

}
