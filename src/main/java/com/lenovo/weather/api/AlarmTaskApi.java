package com.lenovo.weather.api;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lenovo.weather.WeatherConfig;
import com.lenovo.weather.utlis.Logging;

import java.util.Calendar;

/**
 * Schedules the app's two alarms, each a broadcast to this package: the daily weather alarm at
 * WeatherConfig.getAlarmTime, and the repeating auto update.
 */
public class AlarmTaskApi {
    private AlarmTaskApi() {
    }

    public static final String ACTION_WEATHER_ALARM = "com.lenovo.weather.action.WEATHER_ALARM";
    public static final String ACTION_AUTO_UPDATE = "com.lenovo.weather.action.AUTO_UPDATE";

    private static final long AUTO_UPDATE_INTERVAL = AlarmManager.INTERVAL_HOUR;

    private static PendingIntent getPendingIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * The next time, in epoch milliseconds, of the "HH:mm" alarm time: today while it is still
     * ahead, else tomorrow.
     */
    public static long getNextWeatherNotify(Context context) {
        String[] hourMinute = WeatherConfig.getAlarmTime(context).split(":");
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute[0].trim()));
        next.set(Calendar.MINUTE, Integer.parseInt(hourMinute[1].trim()));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next.getTimeInMillis();
    }

    /**
     * Sets the weather alarm at time, replacing the one set before.
     */
    public static void updateWeatherAlarmTask(Context context, long time) {
        Logging.d("AlarmTaskApi updateWeatherAlarmTask() time=" + time);
        getAlarmManager(context).set(AlarmManager.RTC_WAKEUP, time,
                getPendingIntent(context, ACTION_WEATHER_ALARM));
    }

    public static void delWeatherAlarmTask(Context context) {
        getAlarmManager(context).cancel(getPendingIntent(context, ACTION_WEATHER_ALARM));
    }

    /**
     * Cancels the auto-update alarm and, while auto update is on, sets it again to repeat from one
     * interval on.
     */
    public static void restartAlarmTask(Context context) {
        AlarmManager alarmManager = getAlarmManager(context);
        PendingIntent pendingIntent = getPendingIntent(context, ACTION_AUTO_UPDATE);
        alarmManager.cancel(pendingIntent);
        if (WeatherConfig.isAutoUpdateOn(context)) {
            alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AUTO_UPDATE_INTERVAL,
                    AUTO_UPDATE_INTERVAL, pendingIntent);
        }
    }
}
