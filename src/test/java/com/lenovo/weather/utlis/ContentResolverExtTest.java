/*
 * Checks ContentResolverExt's two routes. While WeatherProvider is registered, calls go through
 * the ContentResolver. Once the shadow package manager drops that provider, they reach
 * WeatherProvider and HabitContentProvider directly, which the test confirms by querying those
 * providers' getInstance objects. It also checks isNeedAutoUpdate for this app and for a context
 * claiming another package.
 */
package com.lenovo.weather.utlis;

import static com.lenovo.weather.WeatherTestSupport.addCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;

import com.lenovo.weather.WeatherTestSupport;
import com.lenovo.weather.location.Habit;
import com.lenovo.weather.location.HabitContentProvider;
import com.lenovo.weather.provider.WeatherProvider;
import com.lenovo.weather.theme.circlelight.WeatherWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentResolverExtTest {
    private Application context;

    @Before
    public void setUp() throws Exception {
        WeatherTestSupport.resetStatics();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void withWeatherProviderCallsGoThroughTheResolver() {
        ContentResolverExt ext = ContentResolverExt.getContentResolverExt(context);
        assertTrue(ContentResolverExt.isLenovoWeatherAppExist(context));
        addCity(context, "101", "Beijing", 1, 0);
        ContentValues name = new ContentValues();
        name.put("cityName", "Peking");

        // Renames the one city by server id. getDefCity reads the new name back, and a delete with
        // no selection removes that single row.
        assertEquals(1, ext.update(WeatherWidget.CONTENT_URI_ADDED_CITY, name, "cityServerId=?", new String[] { "101" }));
        assertEquals("Peking", WeatherWidget.getDefCity(context).getmCityName());
        assertEquals(1, ext.delete(WeatherWidget.CONTENT_URI_ADDED_CITY, null, null));
        assertEquals(0, count(context.getContentResolver().query(WeatherWidget.CONTENT_URI_ADDED_CITY, null, null, null, null)));
    }

    @Test
    public void withoutWeatherProviderCallsGoStraightToTheProviders() {
        // Only the component registration goes; the providers stay reachable through getInstance.
        shadowOf(context.getPackageManager()).removeProvider(new ComponentName(context, WeatherProvider.class));
        ContentResolverExt ext = ContentResolverExt.getContentResolverExt(context);
        assertFalse(ContentResolverExt.isLenovoWeatherAppExist(context));
        // With the provider gone, another package is told to auto-update.
        assertTrue(ContentResolverExt.isNeedAutoUpdate(otherApp()));

        ContentValues unit = new ContentValues();
        unit.put("unit", 0);
        ext.insert(WeatherProvider.CONTENT_URI_WEATHER_SETTINGS, unit);
        ContentValues place = new ContentValues();
        place.put(Habit.CID, 7);
        // The returned row uri is reused for the update, with CID still 7 and FREQ now 3.
        Uri row = ext.insert(Habit.LOCATION_CONTENT_URI, place);
        place.put(Habit.FREQ, 3);
        assertEquals(1, ext.update(row, place, null, null));

        assertEquals(1, count(WeatherProvider.getInstance(context).query(WeatherProvider.CONTENT_URI_WEATHER_SETTINGS, null, null, null, null)));
        // Read straight from the provider to show the update landed in its table.
        try (Cursor habit = HabitContentProvider.getInstance(context).query(row, null, null, null, null)) {
            assertTrue(habit.moveToFirst());
            assertEquals(3, habit.getInt(habit.getColumnIndex(Habit.FREQ)));
        }
        assertEquals(1, ext.delete(Habit.LOCATION_CONTENT_URI, Habit.CID + "=?", new String[] { "7" }));
        assertEquals(0, count(ext.query(Habit.LOCATION_CONTENT_URI, null, null, null, null)));
    }

    @Test
    public void autoUpdateIsLeftToTheWeatherAppWhereItAnswers() {
        // While the provider answers, this app should auto-update and another package should not.
        assertTrue(ContentResolverExt.isNeedAutoUpdate(context));
        assertFalse(ContentResolverExt.isNeedAutoUpdate(otherApp()));
    }

    private ContextWrapper otherApp() {
        // Only the package name differs; every other call passes through to the application
        // context.
        return new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "com.example.other";
            }
        };
    }

    private static int count(Cursor cursor) {
        // The cursor is closed in finally even when getCount throws.
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
