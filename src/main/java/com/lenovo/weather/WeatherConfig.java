/*
 * Holds the weather app's user settings and the display values derived from them, all as static
 * helpers. Most flags, alarm thresholds and timestamps live in the default SharedPreferences and
 * are written with commit(), so they are stored before the setter returns. The temperature unit
 * instead lives in a row of the WeatherProvider settings table, reached through
 * ContentResolverExt. Setters that affect scheduling call AlarmTaskApi after committing, and the
 * unit setter announces its change through BroadcastApi. The weather source is worked out once
 * from system properties and the build display string, then cached.
 */
package com.lenovo.weather;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.lenovo.weather.api.AlarmTaskApi;
import com.lenovo.weather.api.BroadcastApi;
import com.lenovo.weather.provider.WeatherProvider;
import com.lenovo.weather.utlis.ContentResolverExt;
import com.lenovo.weather.utlis.DateUtil;
import com.lenovo.weather.utlis.Logging;
import com.lenovo.weather.utlis.SysProp;

import java.util.Calendar;

public class WeatherConfig {

    public static final String TAG = WeatherConfig.class.getSimpleName();

    /**
     * Static-only holder; the private constructor keeps it from being instantiated.
     */
    private WeatherConfig() {}

    public static final int SOURCE_TYPE_INVALID = -1;
    public static final int SOURCE_TYPE_SINA = 0;
    public static final int SOURCE_TYPE_ACCU = 1;

    /**
     * Cached result of getWeatherSourceType for the life of the process; SOURCE_TYPE_INVALID means
     * not yet computed. It is never reset, so a changed system property is only seen after the
     * process restarts.
     */
    static private int mSourceType = SOURCE_TYPE_INVALID;

    /**
     * Picks SOURCE_TYPE_ACCU when any of three signals matches "row", otherwise SOURCE_TYPE_SINA;
     * the context argument is not used. Example: ro.region.code unset (read as the default "null")
     * and ro.lenovo.region "row" gives ACCU. A display string containing "row" in any case, since
     * it is lowercased first, also gives ACCU.
     */
    public static int getWeatherSourceType(Context context) {
        if(mSourceType != SOURCE_TYPE_INVALID) {
            return mSourceType;
        }


        String strCountry = SysProp.get("ro.region.code", "null");
        Logging.d("getWeatherSourceType ro.region.code = " + strCountry);

        String strRegion = SysProp.get("ro.lenovo.region", "null");
        Logging.d("getWeatherSourceType ro.lenovo.region = " + strRegion);

        boolean isRow = false;

        String strDisplay = Build.DISPLAY.toLowerCase();
        if(null != strDisplay) {
            if(strDisplay.contains("row")) {
                isRow = true;
            }
        }
        if("row".equals(strCountry) || "row".equals(strRegion)) {
            isRow = true;
        }

        if(isRow) {
            mSourceType = SOURCE_TYPE_ACCU;
        } else {
            mSourceType = SOURCE_TYPE_SINA;
        }

        return mSourceType;
    }

    private static final String PREF_AUTO_UPDATE = "PREF_AUTO_UPDATE";
    private static final boolean PREF_AUTO_UPDATE_DEF_VALUE = true;

    /**
     * Defaults to true when the key has never been written.
     */
    public static boolean isAutoUpdateOn(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(PREF_AUTO_UPDATE, PREF_AUTO_UPDATE_DEF_VALUE);
    }
    
    /**
     * Only turning the flag on triggers AlarmTaskApi.restartAlarmTask, after the commit; turning
     * it off changes the stored value but cancels nothing here.
     */
    public static void setAutoUpdateStatus(Context context, boolean isOn) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        final Editor editor = pref.edit();
        editor.putBoolean(PREF_AUTO_UPDATE, isOn);
        editor.commit();
        if(isOn) {
        	AlarmTaskApi.restartAlarmTask(context);	
        }
    }

    private static final String PREF_ALARM = "PREF_ALARM";
    private static final boolean PREF_ALARM_DEF_VALUE = false;

    /**
     * Defaults to false, so the weather alarm is off until the user enables it.
     */
    public static boolean isAlarmOn(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(PREF_ALARM, PREF_ALARM_DEF_VALUE);
    }
    
    /**
     * Keeps the scheduled weather alarm in step with the flag. On schedules it for
     * AlarmTaskApi.getNextWeatherNotify; off deletes it. The preference is committed before either
     * call.
     */
    public static void setAlarmStatus(Context context, boolean isOn) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        final Editor editor = pref.edit();
        editor.putBoolean(PREF_ALARM, isOn);
        editor.commit();
        if(isOn) {
        	AlarmTaskApi.updateWeatherAlarmTask(context, AlarmTaskApi.getNextWeatherNotify(context));
        } else {
        	AlarmTaskApi.delWeatherAlarmTask(context);
        }
    }
    
    private static final String PREF_ALARM_TIME = "PREF_ALARM_TIME";
    
    /**
     * Stores the string exactly as given with no format check; getAlarmTime returns "07:00" until
     * one is stored.
     */
    public static void setAlarmTime(Context context, String strAlarmTime) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        final Editor editor = pref.edit();
        editor.putString(PREF_ALARM_TIME, strAlarmTime);
        editor.commit();
    }
    
    public static String getAlarmTime(Context context) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    	return pref.getString(PREF_ALARM_TIME, "07:00");
    }
    
    private static final String PREF_AUTO_LOCATION = "PREF_AUTO_LOCATION";
    private static final boolean PREF_AUTO_LOCATION_DEF_VALUE = true;

    /**
     * Defaults to true when the key has never been written.
     */
    public static boolean isAutoLocationOn(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(PREF_AUTO_LOCATION, PREF_AUTO_LOCATION_DEF_VALUE);
    }
    
    /**
     * As with auto update, only enabling restarts the alarm task; disabling just stores false.
     */
    public static void setAutoLocationStatus(Context context, boolean isOn) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        final Editor editor = pref.edit();
        editor.putBoolean(PREF_AUTO_LOCATION, isOn);
        editor.commit();
        if(isOn) {
        	AlarmTaskApi.restartAlarmTask(context);	
        }
    }
    
	public static final int TEMPERATURE_TYPE_FAHRENHEIT = 0;
	public static final int TEMPERATURE_TYPE_CEISIUS = 1;
	
	/**
	 * Reads the unit column from the first row of the settings table. A null cursor or an empty
	 * table yields TEMPERATURE_TYPE_CEISIUS. The finally block closes the cursor even on the early
	 * return.
	 */
	public static int getTemperatureUnitType(Context context) {
		Uri preferenceUri = WeatherProvider.CONTENT_URI_WEATHER_SETTINGS;
		Cursor c = null;
				
		try {
			c = ContentResolverExt.getContentResolverExt(context).query(
					preferenceUri, null, null, null, null);
			if (c != null && c.moveToFirst()) {
				return c.getInt(c.getColumnIndex("unit"));
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		
		return TEMPERATURE_TYPE_CEISIUS;
	}
	
    /**
     * Upserts the settings row. It counts the existing rows first, then updates every row (no
     * selection) if any exist, otherwise inserts one. The cursor is closed before the write. The
     * unit-change broadcast is sent whether or not the value actually changed.
     */
    public static void setTemperatureUnitType(Context context, int nType) {
    	Logging.d(TAG, "setTemperatureUnitType()");
    	
    	Uri preferenceUri = WeatherProvider.CONTENT_URI_WEATHER_SETTINGS;
		Cursor c = null;
		int count = 0;
		
		try {
			c = ContentResolverExt.getContentResolverExt(context).query(
					preferenceUri, null, null, null, null);
			if(c != null) {
				count = c.getCount();
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
    	
    	ContentValues cv = new ContentValues();
        cv.put("unit", nType);
        Logging.d(TAG, "setTemperatureUnitType() count:" + count);
        if(count > 0) {
        	ContentResolverExt.getContentResolverExt(context).update(preferenceUri, cv, null, null);
        } else {
        	ContentResolverExt.getContentResolverExt(context).insert(preferenceUri, cv);
        }
        
        BroadcastApi.sendBroadcast(context, BroadcastApi.TYPE_TEMPERATURE_UNIT_CHANGE, null);
    }
    
	/**
	 * Treats the input as Celsius and converts it only when the stored unit is Fahrenheit; any
	 * unknown unit falls to the default and is returned unchanged. Integer division truncates
	 * toward zero: 21 gives 189/5 = 37, plus 32 = 69; -3 gives -27/5 = -5, plus 32 = 27. Each call
	 * queries the provider again.
	 */
	public static String getTemperatureValue(Context context, int nTemperature) {
		int nNewTemperature = nTemperature;
		switch (getTemperatureUnitType(context)) {
		case TEMPERATURE_TYPE_CEISIUS:
			default:
			break;
		case TEMPERATURE_TYPE_FAHRENHEIT:
			nNewTemperature = (nTemperature * 9) / 5  + 32;
			break;
		}
		
		return String.valueOf(nNewTemperature);
	}

	/**
	 * Returns the single-character degree Celsius sign U+2103 or degree Fahrenheit sign U+2109;
	 * any unknown unit gets Celsius.
	 */
	public static String getTemperatureUnitString(Context context) {
		switch (getTemperatureUnitType(context)) {
		case TEMPERATURE_TYPE_CEISIUS:
		default:
			return "\u2103";
		case TEMPERATURE_TYPE_FAHRENHEIT:
			return "\u2109";
		}
	}
    
    private static final String PREF_ALARM_MAX_TEMP = "PREF_ALARM_MAX_TEMP";
    
    /**
     * Defaults to 40 until set. The min and max setters never compare the two thresholds with each
     * other.
     */
    public static int getAlarmMaxTemp(Context context) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    	return pref.getInt(PREF_ALARM_MAX_TEMP, 40);
    }
    public static void setAlarmMaxTemp(Context context, int temp) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        final Editor editor = pref.edit();
        editor.putInt(PREF_ALARM_MAX_TEMP, temp);
        editor.commit();
    }
    
    private static final String PREF_ALARM_MIN_TEMP = "PREF_ALARM_MIN_TEMP";

    /**
     * Defaults to 0 until set.
     */
    public static int getAlarmMinTemp(Context context) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    	return pref.getInt(PREF_ALARM_MIN_TEMP, 0);
    }
    public static void setAlarmMinTemp(Context context, int temp) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        final Editor editor = pref.edit();
        editor.putInt(PREF_ALARM_MIN_TEMP, temp);
        editor.commit();
    }
    
    private static final String PREF_LAST_UPTIME = "PREF_LAST_UPTIME_LONG";
    
    /**
     * Formats the stored millisecond timestamp as HH:mm if it falls within today and as MM-dd
     * otherwise. The value is divided by 1000 before being passed to DateUtil.getDateStr. Returns
     * a single space when nothing has been stored (0).
     */
    public static String getLastUpdateTime(Context context) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    	Calendar calendar = Calendar.getInstance();
    	calendar.set(Calendar.HOUR_OF_DAY, 0);
    	calendar.set(Calendar.MINUTE, 0);
    	calendar.set(Calendar.SECOND, 0);
    	calendar.set(Calendar.MILLISECOND, 0);
    	// Today's bounds in the device's default time zone, inclusive at both ends. The same
    	// Calendar is reused, so dayEnd keeps today's date.
    	long dayBegin = calendar.getTimeInMillis();

    	calendar.set(Calendar.HOUR_OF_DAY, 23);
    	calendar.set(Calendar.MINUTE, 59);
    	calendar.set(Calendar.SECOND, 59);
    	calendar.set(Calendar.MILLISECOND, 999);
    	long dayEnd = calendar.getTimeInMillis();

    	String strUpdateTime = " ";
    	long updateTime = pref.getLong(PREF_LAST_UPTIME, 0); 
    	if(updateTime != 0) {
    		if(updateTime >= dayBegin && updateTime <= dayEnd) {
    			strUpdateTime = DateUtil.getDateStr(updateTime / 1000, "HH:mm");
    		} else {
    			strUpdateTime = DateUtil.getDateStr(updateTime / 1000, "MM-dd");
    		}
    	}
    	
		return strUpdateTime;
    }
    /**
     * Expects epoch milliseconds, because getLastUpdateTime compares the value against Calendar
     * millisecond bounds.
     */
    public static void setLastUpdateTime(Context context, long time) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        final Editor editor = pref.edit();
        editor.putLong(PREF_LAST_UPTIME, time);
        editor.commit();
    }
    
    private static final String PREF_LAST_AUTO_LOCATION_TIME = "PREF_LAST_AUTO_LOCATION_TIME";
    
    public static void setLastAutoLocationTime(Context context, long time) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        final Editor editor = pref.edit();
        editor.putLong(PREF_LAST_AUTO_LOCATION_TIME, time);
        editor.commit();
    }
    
    /**
     * Returns 0 when no auto-location time has been recorded.
     */
    public static long getLastAutoLocationTime(Context context) {
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
    	return pref.getLong(PREF_LAST_AUTO_LOCATION_TIME, 0);
    }
	
}
