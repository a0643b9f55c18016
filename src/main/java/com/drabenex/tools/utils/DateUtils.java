/*
 * Formats the current time and parses month-first date strings that carry a zone, returning 0 or
 * null when parsing fails. It also turns a time span into one coarse localized label of days,
 * hours or minutes, or a default text.
 */
package com.drabenex.tools.utils;

import android.content.res.Resources;

import com.drabenex.R;
import com.drabenex.utils.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	public static String getFormatedDate()
	{
		Date date = new Date();
		// Day comes first here, unlike the month-first patterns the parsers below use.
		DateFormat format = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss z", Locale.US);
		return format.format(date);
	}

	/*PARSING*/
	/**
	 * Parsea una fecha en formato: mes/dia/año hora:minutos:segundo zona horaria
	 * @deprecated Cambiar por DateUtils.toMillis(String date, Locale locale)
	 */
	@Deprecated
	public static long toMillis( String date ){
		// Stays 0 on any failure, which cannot be told apart from the epoch.
		long millis = 0;
		try {
			// A new formatter each call, since SimpleDateFormat is not safe to share across
			// threads.
			DateFormat format = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss z", Locale.US );
			Date current = format.parse(date);
			millis = current.getTime();
		} catch (Exception e){
			Logger.e("DateUtils", "Excepción parseando fecha", e);
		}
		return millis;
	}

	public static long toMillis( String date, Locale locale ){
		long millis = 0;
		try {
			// The locale governs how the zone and other text in the string are read.
			DateFormat format = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss z", locale );
			Date current = format.parse(date);
			millis = current.getTime();
		} catch (Exception e){
			Logger.e("DateUtils", "Excepción parseando fecha", e);
		}
		return millis;
	}
	public static String toElapsedTime(Resources res, long initialTime, long finalTime) {
		return toElapsedTime(res,initialTime,finalTime,res.getString(R.string.moment));
	}

	public static String toElapsedTime(Resources res, long initialTime, long finalTime,String defaultString) {
		String result;
		// Only the largest unit is shown. For example, 5,400,000 ms gives 5400 s, hour 1, so "1
		// hour". 125,000 ms gives minute 2 with hour 0. 30,000 ms or any negative span gives
		// minute 0 or less, so defaultString is returned.
		long elapsed = finalTime - initialTime;
		int remain = (int) (elapsed/1000);//second
		// The modulo only matters when hours exist, and then hours win anyway.
		int minute= (remain/60) % 60;
		int hour= remain/3600;
		int day= remain/(86400);

		// The minutes label is the fallback that the branches below replace.
		result = res.getQuantityString(R.plurals.minutes, minute, minute);

		if (day > 0)
			result = res.getQuantityString(R.plurals.days, day, day);
		else if (hour > 0)
			result = res.getQuantityString(R.plurals.hours, hour, hour);
		else if (minute <= 0) {
			result = defaultString;
		}
		return result;
	}
	
	@Deprecated
	public static Date toDate(String date )
	{
		// Null is returned on failure; unlike the Locale overload, this one parses with the device
		// default locale.
		Date result = null;
		try { 
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss z", Locale.getDefault());
			result = formatter.parse(date);
		}
		catch (Exception e){}
		return result;
	}

	public static Date toDate( String date, Locale locale ){
		Date result = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss z", locale );
			result = formatter.parse(date);
		}
		catch (Exception e){}
		return result;
	}
}
