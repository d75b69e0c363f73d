/*
 * Checks WeatherWidget as Robolectric draws it through the shadow AppWidgetManager. It covers the
 * texts shown with and without a default city and current conditions, the intents its views fire
 * on click, and the static calls that read city, forecast and conditions rows. In these tests a
 * third addCity argument of 1 marks the default city and 0 does not. setUp resets statics and
 * moves the Android clock to now before every test.
 */
package com.lenovo.weather.theme.circlelight;

import static com.lenovo.weather.WeatherTestSupport.addCity;
import static com.lenovo.weather.WeatherTestSupport.addWidget;
import static com.lenovo.weather.WeatherTestSupport.setCurrentTemperature;
import static com.lenovo.weather.WeatherTestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.lenovo.weather.WeatherTestSupport;
import com.lenovo.weather.data.Forcast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
    private Application context;

    @Before
    public void setUp() throws Exception {
        WeatherTestSupport.resetStatics();
        context = RuntimeEnvironment.getApplication();
        // Robolectric's Android clock starts in 1970; the widget's weekday follows it.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @Test
    public void withoutDefaultCityShowsTimeDateAndUnsetCity() {
        addCity(context, "102", "Shanghai", 0, 0);
        int id = addWidget(context);

        Date now = new Date();
        // Time is two-digit hours and minutes. The weekday is checked in English and the day of
        // month in the default locale, with no leading zero.
        assertTrue(shownText(context, id, R.id.time).matches("\\d\\d:\\d\\d"));
        assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now), shownText(context, id, R.id.widget_week));
        assertEquals(new SimpleDateFormat("d").format(now), shownText(context, id, R.id.widget_date));
        assertEquals("No city set", shownText(context, id, R.id.widgetCityNameText));
        // With no conditions to show, the temperature reads as two dashes before the degree sign.
        assertEquals("--°", shownText(context, id, R.id.temperature));

        clickOn(id, R.id.widgetWeatherLayout1);
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals("com.lenovo.weather.activity.WelcomeActivity", open.getComponent().getClassName());
        // Without a default city the app is opened with no city extra.
        assertNull(open.getStringExtra("cityServerId"));
    }

    @Test
    public void withDefaultCityShowsItsNameTemperatureAndOpensIt() {
        addCity(context, "101", "Beijing", 1, 0);
        setCurrentTemperature(context, "101", 21);
        int id = addWidget(context);

        assertEquals("Beijing", shownText(context, id, R.id.widgetCityNameText));
        assertEquals("21°", shownText(context, id, R.id.temperature));

        clickOn(id, R.id.widgetWeatherLayout1);
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals("com.lenovo.lewea", open.getComponent().getPackageName());
        assertEquals("com.lenovo.weather.activity.WelcomeActivity", open.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, open.getAction());
        assertEquals("101", open.getStringExtra("cityServerId"));
        // 1 is the database id the first inserted city row is expected to get.
        assertEquals(1, open.getIntExtra("cityDbId", -1));

        // Clicks are sent in this order, so the broadcasts read back in the same order: time to
        // the desk clock action, then date and weekday both to the calendar action.
        clickOn(id, R.id.time);
        clickOn(id, R.id.widget_date);
        clickOn(id, R.id.widget_week);
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        assertEquals("com.lenovo.weather.action.launchDeskclock", sent.get(0).getAction());
        assertEquals("com.lenovo.acwea.launchCalendar.action", sent.get(1).getAction());
        assertEquals("com.lenovo.acwea.launchCalendar.action", sent.get(2).getAction());
    }

    @Test
    public void defaultCityWithoutConditionsShowsNoTemperature() {
        addCity(context, "101", "Beijing", 1, 0);
        int id = addWidget(context);

        // A default city still shows its name when it has no current-conditions row.
        assertEquals("Beijing", shownText(context, id, R.id.widgetCityNameText));
        assertEquals("--°", shownText(context, id, R.id.temperature));
    }

    @Test
    public void dataCallsReadTheCityRows() {
        assertNull(WeatherWidget.getDefCity(context));
        addCity(context, "101", "Beijing", 1, 0);
        // Forecast rows go in out of order and mixed with city 102's, so the read must filter by
        // city and sort by epoch ascending.
        addForcast("101", 300);
        addForcast("101", 100);
        addForcast("102", 50);
        addForcast("101", 200);
        setCurrentTemperature(context, "101", -4);

        assertEquals("101", WeatherWidget.getDefCity(context).getmCityServerId());
        ArrayList<Forcast> forcasts = WeatherWidget.getForcasts(context, "101");
        assertEquals(3, forcasts.size());
        assertEquals(100, forcasts.get(0).getmEpochDate());
        assertEquals(200, forcasts.get(1).getmEpochDate());
        assertEquals(300, forcasts.get(2).getmEpochDate());
        // Conditions for a city without a row are null, while forecasts for an unknown city come
        // back as an empty list, not null.
        assertEquals(-4, WeatherWidget.getCurrentConditions(context, "101").getmTemperature());
        assertNull(WeatherWidget.getCurrentConditions(context, "102"));
        assertTrue(WeatherWidget.getForcasts(context, "103").isEmpty());
    }

    @Test
    public void everyWeatherIdHasAnIconDrawable() {
        assertEquals("new_icon_sunny", iconName(1));
        assertEquals("new_icon_snowstorm", iconName(60));
        // Id 0 and negative ids fall back to the cloudy-sunny icon.
        assertEquals("new_icon_cloudy_sunny", iconName(0));
        assertEquals("new_icon_cloudy_sunny", iconName(-3));
        for (int weatherId = 0; weatherId <= 72; weatherId++) {
            // getResourceTypeName throws on an id that names no resource, so this also fails for
            // any id from 0 to 72 that maps to no icon.
            assertEquals("drawable", context.getResources().getResourceTypeName(
                    WeatherWidget.getWidgetIconRes(context, weatherId)));
        }
    }

    private String iconName(int weatherId) {
        return context.getResources().getResourceEntryName(WeatherWidget.getWidgetIconRes(context, weatherId));
    }

    private void addForcast(String cityServerId, long epochDate) {
        Forcast forcast = new Forcast();
        forcast.setmCityServerId(cityServerId);
        forcast.setmEpochDate(epochDate);
        // Only the city server id and epoch date are set; the other fields go in as
        // toContentValues gives them.
        ContentValues row = forcast.toContentValues();
        context.getContentResolver().insert(WeatherWidget.CONTENT_URI_FORCAST, row);
    }

    private void clickOn(int widgetId, int viewId) {
        // The view is the widget's current RemoteViews as inflated by the shadow. Clicking it
        // fires the click action those RemoteViews set, which the tests read back as a started
        // activity or a broadcast.
        View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
        widget.findViewById(viewId).performClick();
    }
}
