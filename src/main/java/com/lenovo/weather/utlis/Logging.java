package com.lenovo.weather.utlis;

import android.util.Log;

/**
 * Writes the app's log lines to android.util.Log, under TAG unless the caller names a tag.
 */
public class Logging {
	public static final String TAG = "LenovoWeather";

	private Logging() {
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
