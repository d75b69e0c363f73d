/*
 * Checks string lookup by resource name in ParentResources and the circle-light WeatherConfig's
 * temperature text in each stored unit.
 */
package com.lenovo.weather.theme.circlelight;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lenovo.weather.WeatherTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ParentResources' strings by name, and the theme's WeatherConfig that formats the temperature.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentResourcesTest {
    private Application context;

    @Before
    public void setUp() throws Exception {
        WeatherTestSupport.resetStatics();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void parentStringsByName() {
        assertEquals("Monday", ParentResources.getInstance(context).getString("monday"));
        assertEquals("No city set", ParentResources.getInstance(context).getString("city_unset"));
        // An unknown name yields a single space, not an empty string or null.
        assertEquals(" ", ParentResources.getInstance(context).getString("no_such_string"));
    }

    @Test
    public void temperatureFollowsTheStoredUnit() {
        assertEquals("21", WeatherConfig.getTemperatureValue(context, 21));
        assertEquals("-1", WeatherConfig.getTemperatureValue(context, context, -1));
        assertEquals("\u00b0", WeatherConfig.getTemperatureUnitString(context));

        // The unit is stored through the app-level WeatherConfig, and the theme's WeatherConfig
        // picks it up afterwards.
        com.lenovo.weather.WeatherConfig.setTemperatureUnitType(context, WeatherConfig.TEMPERATURE_TYPE_FAHRENHEIT);
        // The expected values match integer arithmetic t*9/5+32: 21*9=189, /5=37, +32=69; -1*9=-9,
        // /5=-1 as Java truncates toward zero, +32=31.
        assertEquals("69", WeatherConfig.getTemperatureValue(context, 21));
        assertEquals("31", WeatherConfig.getTemperatureValue(context, context, -1));
        assertEquals("\u00b0", WeatherConfig.getTemperatureUnitString(context));
    }
}
