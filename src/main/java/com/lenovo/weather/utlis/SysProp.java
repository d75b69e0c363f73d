package com.lenovo.weather.utlis;

import java.lang.reflect.Method;

/**
 * Reads system properties through the hidden android.os.SystemProperties class.
 */
public class SysProp {
	private SysProp() {
	}

	/**
	 * Returns def when the property is unset or cannot be read.
	 */
	public static String get(String key, String def) {
		try {
			Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
			return (String) get.invoke(null, key, def);
		} catch (Exception e) {
			Logging.e(Logging.TAG, "SysProp.get() " + key, e);
			return def;
		}
	}
}
