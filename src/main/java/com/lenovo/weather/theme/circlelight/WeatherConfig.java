/*
 * Converts Celsius readings into the temperature unit the parent weather app stores and returns
 * them as display strings. Both getTemperatureValue overloads read the unit from parentContext;
 * the three-argument one also formats the number with a string resource from context. Unknown unit
 * values are treated as Celsius.
 */
package com.lenovo.weather.theme.circlelight;

import android.content.Context;
import android.util.Log;

public class WeatherConfig {
    public static final int TEMPERATURE_TYPE_FAHRENHEIT = 0;
    public static final int TEMPERATURE_TYPE_CEISIUS = 1;

    private WeatherConfig() {
    }
    
    /**
     * The unit that the app stores in the weather provider's settings row; Celsius when none is
     * stored.
     */
    public static int getTemperatureUnitType(Context parentContext) {
        return com.lenovo.weather.WeatherConfig.getTemperatureUnitType(parentContext);
    }

    public static String getTemperatureValue(Context parentContext, int ceisiusValue) {
        int typeValue = ceisiusValue;
        switch (getTemperatureUnitType(parentContext)) {
            case TEMPERATURE_TYPE_FAHRENHEIT:
                // Integer arithmetic truncates toward zero, e.g. 21 gives 189 / 5 = 37, plus 32 =
                // 69 (exactly 69.8), and -7 gives -63 / 5 = -12, plus 32 = 20.
                typeValue = ceisiusValue * 9 / 5 + 32;
                break;
            case TEMPERATURE_TYPE_CEISIUS:
            default:
                break;
        }

        return String.valueOf(typeValue);
    }
    
    public static String getTemperatureValue(Context context,Context parentContext, int ceisiusValue) {
        int typeValue = ceisiusValue;
        switch (getTemperatureUnitType(parentContext)) {
            case TEMPERATURE_TYPE_FAHRENHEIT:
                typeValue = ceisiusValue * 9 / 5 + 32;
                break;
            case TEMPERATURE_TYPE_CEISIUS:
            default:
                break;
        }
        // The format resource comes from context, while the unit comes from parentContext, so the
        // two may belong to different packages.
        String temperatureFormat = context.getResources().getString(
                R.string.format_for_temprature, typeValue);
        return temperatureFormat;
    }

    /**
     * Returns the degree sign for either unit; the unit lookup here only feeds the log message.
     */
    public static String getTemperatureUnitString(Context parentContext) {
        Log.v("kongql1","getTemperatureUnitType(parentContext) = "+getTemperatureUnitType(parentContext));
        return "\u00b0";
    }
}
