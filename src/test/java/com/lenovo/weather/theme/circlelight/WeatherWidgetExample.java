package com.lenovo.weather.theme.circlelight;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the launcher's part under Robolectric. It adds a WeatherWidget, lets Android
 * update it, and prints the texts that the widget shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetExample {

    @Test
    public void addWidget() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's Android clock starts in 1970; set it to now, as a device's is.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        int id = shadowOf(AppWidgetManager.getInstance(context))
                .createWidgets(WeatherWidget.class, R.layout.widget_init, 1)[0];
        View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id);
        int[] shown = { R.id.time, R.id.widget_week, R.id.widget_date, R.id.widgetCityNameText, R.id.temperature };
        String[] names = { "time", "weekday", "day of month", "city", "temperature" };
        for (int i = 0; i < shown.length; i++) {
            System.out.println(names[i] + ": " + ((TextView) widget.findViewById(shown[i])).getText());
        }
    }
}
