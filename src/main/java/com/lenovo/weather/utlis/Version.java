/*
 * Logs a fixed version string through the debug logger.
 */
package com.lenovo.weather.utlis;

public class Version {
	private static final String VERSION_CODE = "3.0.7";
	public static final void printfVersion() {
		Logging.d("VERSION_CODE = " + VERSION_CODE);
	}
}
