package com.lenovo.weather.utlis;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	private DateUtil() {
	}

	/**
	 * Formats an epoch time given in seconds with a SimpleDateFormat pattern, in the default time
	 * zone.
	 */
	public static String getDateStr(long seconds, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
	}
}
