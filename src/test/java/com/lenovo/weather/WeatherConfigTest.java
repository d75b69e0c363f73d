/*
 * Checks WeatherConfig and AlarmTaskApi under Robolectric: stored settings and their defaults, the
 * alarms each setting schedules or cancels, how the next alarm time and the last update time are
 * worked out, temperature conversion and display, and the choice of weather source from system
 * properties. Each test starts from reset statics and reads the scheduled alarms and sent
 * broadcasts back from Robolectric shadows.
 */
package com.lenovo.weather;

import static com.lenovo.weather.WeatherTestSupport.addCity;
import static com.lenovo.weather.WeatherTestSupport.addWidget;
import static com.lenovo.weather.WeatherTestSupport.setCurrentTemperature;
import static com.lenovo.weather.WeatherTestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.database.Cursor;

import com.lenovo.weather.api.AlarmTaskApi;
import com.lenovo.weather.api.BroadcastApi;
import com.lenovo.weather.provider.WeatherProvider;
import com.lenovo.weather.theme.circlelight.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystemProperties;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WeatherConfigTest {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private Application context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        WeatherTestSupport.resetStatics();
        context = RuntimeEnvironment.getApplication();
        // The shadow records each alarm that is set and drops cancelled ones; the assertions below
        // read that record.
        alarms = shadowOf((AlarmManager) context.getSystemService(AlarmManager.class));
    }

    @Test
    public void settingsReadBackTheirDefaultsThenWhatWasStored() {
        assertTrue(WeatherConfig.isAutoUpdateOn(context));
        assertFalse(WeatherConfig.isAlarmOn(context));
        assertEquals("07:00", WeatherConfig.getAlarmTime(context));
        assertTrue(WeatherConfig.isAutoLocationOn(context));
        assertEquals(40, WeatherConfig.getAlarmMaxTemp(context));
        assertEquals(0, WeatherConfig.getAlarmMinTemp(context));
        assertEquals(0, WeatherConfig.getLastAutoLocationTime(context));

        WeatherConfig.setAutoUpdateStatus(context, false);
        WeatherConfig.setAutoLocationStatus(context, false);
        WeatherConfig.setAlarmMaxTemp(context, 35);
        WeatherConfig.setAlarmMinTemp(context, -5);
        WeatherConfig.setLastAutoLocationTime(context, 1234L);
        assertFalse(WeatherConfig.isAutoUpdateOn(context));
        assertFalse(WeatherConfig.isAutoLocationOn(context));
        assertEquals(35, WeatherConfig.getAlarmMaxTemp(context));
        assertEquals(-5, WeatherConfig.getAlarmMinTemp(context));
        assertEquals(1234L, WeatherConfig.getLastAutoLocationTime(context));
        // With auto update turned off, changing these settings must leave no alarm scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void weatherAlarmIsSetForTheNextAlarmTimeAndCancelled() {
        WeatherConfig.setAlarmTime(context, "06:30");
        WeatherConfig.setAlarmStatus(context, true);
        // Turning the alarm on twice must still leave one alarm; AlarmTaskApi builds the same
        // broadcast PendingIntent for one action each time, so a second set replaces the first.
        WeatherConfig.setAlarmStatus(context, true);

        assertTrue(WeatherConfig.isAlarmOn(context));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Formats in the default time zone, the same zone that Calendar.getInstance in
        // getNextWeatherNotify uses.
        assertEquals("06:30", new SimpleDateFormat("HH:mm").format(new Date(alarm.getTriggerAtMs())));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // Together these bounds hold the trigger within the next 24 hours: today's 06:30 while it
        // is still ahead, else tomorrow's.
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + 24 * HOUR);

        WeatherConfig.setAlarmStatus(context, false);
        assertFalse(WeatherConfig.isAlarmOn(context));
        // Turning the alarm off must cancel it as well as clear the flag.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void nextAlarmIsTodayWhileAheadElseTomorrow() {
        long now = System.currentTimeMillis();
        // The time is cut to the minute, so at 10:00:30 this gives "10:02", 1.5 minutes ahead and
        // so today; near midnight "00:01" falls tomorrow but is still within the hour.
        WeatherConfig.setAlarmTime(context, new SimpleDateFormat("HH:mm").format(new Date(now + 2 * 60 * 1000)));
        assertTrue(AlarmTaskApi.getNextWeatherNotify(context) - now < HOUR);

        // At 10:00:30 this gives "09:58", already past, so the alarm moves a day on to about 23 h
        // 57 min ahead.
        WeatherConfig.setAlarmTime(context, new SimpleDateFormat("HH:mm").format(new Date(now - 2 * 60 * 1000)));
        assertTrue(AlarmTaskApi.getNextWeatherNotify(context) - now > 23 * HOUR);
    }

    @Test
    public void autoUpdateOnSetsTheRepeatingUpdate() {
        WeatherConfig.setAutoUpdateStatus(context, true);
        WeatherConfig.setAutoLocationStatus(context, true);

        // Only the repeating auto-update alarm is expected; turning on auto location adds none.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // A nonzero interval marks the setRepeating alarm of restartAlarmTask; the weather alarm
        // is a one-shot set with no interval.
        assertTrue(alarms.getScheduledAlarms().get(0).getIntervalMs() > 0);
    }

    @Test
    public void lastUpdateTimeShowsTimeTodayAndDateBefore() {
        assertEquals(" ", WeatherConfig.getLastUpdateTime(context));

        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 5);
        WeatherConfig.setLastUpdateTime(context, today.getTimeInMillis());
        // A time today shows as HH:mm; after the time is moved a day back below, it shows as
        // MM-dd.
        assertEquals("00:05", WeatherConfig.getLastUpdateTime(context));

        today.add(Calendar.DAY_OF_MONTH, -1);
        WeatherConfig.setLastUpdateTime(context, today.getTimeInMillis());
        assertEquals(new SimpleDateFormat("MM-dd").format(today.getTime()), WeatherConfig.getLastUpdateTime(context));
    }

    @Test
    public void temperatureUnitIsStoredAnnouncedAndShown() {
        // Beijing is added as the default city, type 1, with a current temperature of 21 °C.
        addCity(context, "101", "Beijing", 1, 0);
        setCurrentTemperature(context, "101", 21);
        assertEquals("21", WeatherConfig.getTemperatureValue(context, 21));
        assertEquals("\u2103", WeatherConfig.getTemperatureUnitString(context));

        WeatherConfig.setTemperatureUnitType(context, WeatherConfig.TEMPERATURE_TYPE_FAHRENHEIT);
        assertEquals(BroadcastApi.ACTION_TEMPERATURE_UNIT_CHANGE,
                shadowOf(context).getBroadcastIntents().get(0).getAction());
        // The expected strings match c * 9 / 5 + 32 in whole numbers truncated toward zero: 21 * 9
        // / 5 = 37, plus 32 is 69; -3 * 9 / 5 = -5, plus 32 is 27.
        assertEquals("69", WeatherConfig.getTemperatureValue(context, 21));
        assertEquals("27", WeatherConfig.getTemperatureValue(context, -3));
        assertEquals("\u2109", WeatherConfig.getTemperatureUnitString(context));
        // A widget added after the switch must show the converted value with a degree sign.
        assertEquals("69°", shownText(context, addWidget(context), R.id.temperature));

        WeatherConfig.setTemperatureUnitType(context, WeatherConfig.TEMPERATURE_TYPE_CEISIUS);
        assertEquals("21", WeatherConfig.getTemperatureValue(context, 21));
        try (Cursor settings = context.getContentResolver().query(WeatherProvider.CONTENT_URI_WEATHER_SETTINGS,
                null, null, null, null)) {
            // After two unit changes the settings table still holds a single row.
            assertEquals(1, settings.getCount());
        }
    }

    @Test
    public void weatherSourceIsAccuOnlyForRow() throws Exception {
        assertEquals(WeatherConfig.SOURCE_TYPE_SINA, WeatherConfig.getWeatherSourceType(context));

        ShadowSystemProperties.override("ro.lenovo.region", "row");
        // The source already worked out sits in WeatherConfig's static field, so it is reset here
        // before the new property is read.
        WeatherTestSupport.resetStatics();
        assertEquals(WeatherConfig.SOURCE_TYPE_ACCU, WeatherConfig.getWeatherSourceType(context));

        ShadowSystemProperties.override("ro.lenovo.region", "prc");
        // ro.region.code set to row selects Accu even while ro.lenovo.region is prc.
        ShadowSystemProperties.override("ro.region.code", "row");
        WeatherTestSupport.resetStatics();
        assertEquals(WeatherConfig.SOURCE_TYPE_ACCU, WeatherConfig.getWeatherSourceType(context));
    }
}
