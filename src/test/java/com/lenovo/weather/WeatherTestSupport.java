/*
 * Helpers the Robolectric tests share: they clear static state between tests, insert city and
 * condition rows through the content resolver, and add a WeatherWidget and read its text back
 * through the AppWidgetManager shadow.
 */
package com.lenovo.weather;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lenovo.weather.data.AddedCity;
import com.lenovo.weather.data.CurrentConditions;
import com.lenovo.weather.location.HabitContentProvider;
import com.lenovo.weather.provider.WeatherProvider;
import com.lenovo.weather.theme.circlelight.R;
import com.lenovo.weather.theme.circlelight.WeatherWidget;
import com.lenovo.weather.utlis.ContentResolverExt;

import java.lang.reflect.Field;

/**
 * Shared steps of the tests: fresh singletons, rows through the resolver, and a widget added as a
 * launcher adds it.
 */
public final class WeatherTestSupport {
    private WeatherTestSupport() {
    }

    /**
     * Robolectric keeps static fields from one test to the next; the singletons and the cached
     * weather source start anew for each test.
     */
    public static void resetStatics() throws Exception {
        // The fields are named by strings, so renaming one in the main code makes this fail at run
        // time with NoSuchFieldException, not at compile time.
        setStatic(ContentResolverExt.class, "sInstance", null);
        setStatic(WeatherProvider.class, "sInstance", null);
        setStatic(HabitContentProvider.class, "sInstance", null);
        setStatic(WeatherConfig.class, "mSourceType", WeatherConfig.SOURCE_TYPE_INVALID);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // The fields are private; setAccessible lets set write them.
        field.setAccessible(true);
        // A null target is how Field.set writes a static field.
        field.set(null, value);
    }

    /**
     * type and isLocation take 1 to mark the default city and the location city, and 0 otherwise.
     */
    public static void addCity(Context context, String cityServerId, String name, int type, int isLocation) {
        ContentValues city = new ContentValues();
        city.put(AddedCity.CITY_SERVER_ID, cityServerId);
        city.put(AddedCity.CITY_NAME, name);
        city.put(AddedCity.TYPE, type);
        city.put(AddedCity.IS_LOCATION, isLocation);
        context.getContentResolver().insert(WeatherWidget.CONTENT_URI_ADDED_CITY, city);
    }

    public static void setCurrentTemperature(Context context, String cityServerId, int celsius) {
        ContentValues conditions = new ContentValues();
        conditions.put(CurrentConditions.CITY_SERVER_ID, cityServerId);
        conditions.put(CurrentConditions.TEMPERATURE, celsius);
        context.getContentResolver().insert(WeatherWidget.CONTENT_URI_CURRENT_CONDITIONS, conditions);
    }

    /**
     * Adds one WeatherWidget, which Android then updates, and returns its id.
     */
    public static int addWidget(Context context) {
        // createWidgets makes one widget from widget_init and returns the new ids; [0] is the only
        // one.
        return shadowOf(AppWidgetManager.getInstance(context)).createWidgets(WeatherWidget.class,
                R.layout.widget_init, 1)[0];
    }

    public static String shownText(Context context, int widgetId, int viewId) {
        View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
        // The view must be a TextView, or the cast throws ClassCastException.
        return ((TextView) widget.findViewById(viewId)).getText().toString();
    }
}
