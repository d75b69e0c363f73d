/*
 * Checks ThemeManage with no theme installed. Every lookup by name resolves in this app's own
 * package, and misses give 0 or an empty string. The theme center counts only from version 2.
 * Theme or launcher changes redraw an added widget. setUp resets statics and builds a fresh
 * ThemeManage for each test.
 */
package com.lenovo.weather.theme.circlelight;

import static com.lenovo.weather.WeatherTestSupport.addCity;
import static com.lenovo.weather.WeatherTestSupport.addWidget;
import static com.lenovo.weather.WeatherTestSupport.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.lenovo.weather.WeatherTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeManageTest {
    private Application context;
    private ThemeManage themeManage;

    @Before
    public void setUp() throws Exception {
        WeatherTestSupport.resetStatics();
        context = RuntimeEnvironment.getApplication();
        themeManage = new ThemeManage(context);
    }

    @Test
    public void resourcesByNameFallBackToThisApp() {
        assertEquals(ThemeManage.ANIM_THEME_VALUE, themeManage.getThemeValue());
        assertEquals(context.getPackageName(), themeManage.getThemePackageName());

        // Each lookup returns this app's own resource, since the theme package is this app's.
        assertEquals(R.drawable.new_icon_fog, themeManage.getDrawableIdByName("new_icon_fog"));
        assertEquals("No city set", themeManage.getStringByName("city_unset"));
        assertEquals(0xFF8A8A8A, themeManage.getColorByName("line_color"));
        assertEquals(R.layout.new_theme_layout, themeManage.getLayoutIdByName("new_theme_layout"));
        assertEquals(R.id.widget_week, themeManage.getIdByName("widget_week"));
        assertEquals(R.layout.widget_init,
                themeManage.creatCurThemeWidgetRemoteViews("widget_init").getLayoutId());
        assertEquals(context.getPackageName(),
                themeManage.creatCurThemeWidgetRemoteViews("widget_init").getPackage());

        // Misses don't throw: ids and colours come back as 0 and strings as "", unlike
        // ParentResources' single space.
        assertEquals(0, themeManage.getDrawableIdByName("no_such_icon"));
        assertEquals("", themeManage.getStringByName("no_such_string"));
        assertEquals(0, themeManage.getColorByName("no_such_color"));
        assertEquals(0, themeManage.getLayoutIdByName("no_such_layout"));
        assertEquals(0, themeManage.getIdByName("no_such_id"));
    }

    @Test
    public void themeCenterCountsFromVersionTwo() {
        // Not installed, version 1.9 and an empty version all fail; 2.0.1 passes.
        assertFalse(ThemeManage.hasProperThemeCenter(context));
        installThemeCenter("1.9");
        assertFalse(ThemeManage.hasProperThemeCenter(context));
        installThemeCenter("");
        assertFalse(ThemeManage.hasProperThemeCenter(context));
        installThemeCenter("2.0.1");
        assertTrue(ThemeManage.hasProperThemeCenter(context));
    }

    @Test
    public void zipThemeIdDefaultsToPulseAndKeepsAChange() {
        assertEquals(ThemeManage.ZIP_THEME_PULSE_ID_VALUE, themeManage.getZipThemeIdValue());
        // An empty id is ignored: the value stays the pulse default and no broadcast is sent.
        ThemeManage.onZipThemeChange(context, "");
        assertEquals(ThemeManage.ZIP_THEME_PULSE_ID_VALUE, themeManage.getZipThemeIdValue());
        assertTrue(shadowOf(context).getBroadcastIntents().isEmpty());

        ThemeManage.onZipThemeChange(context, "17");
        assertEquals("17", themeManage.getZipThemeIdValue());
    }

    @Test
    public void themeChangeRedrawsTheWidget() {
        // The widget is added before the city, so its first drawing shows no city; adding the row
        // alone does not redraw it.
        int id = addWidget(context);
        addCity(context, "101", "Beijing", 1, 0);
        assertEquals("No city set", shownText(context, id, R.id.widgetCityNameText));

        // An empty package name leaves the widget as it was, while a non-empty one redraws it with
        // the default city.
        ThemeManage.onLauncherChange(context, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No city set", shownText(context, id, R.id.widgetCityNameText));

        ThemeManage.onLauncherChange(context, "com.example.theme");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Beijing", shownText(context, id, R.id.widgetCityNameText));

        // With Beijing's row deleted only Shanghai is left, and the redraw that follows the zip
        // theme change shows it.
        addCity(context, "102", "Shanghai", 1, 0);
        context.getContentResolver().delete(WeatherWidget.CONTENT_URI_ADDED_CITY,
                "cityServerId=?", new String[] { "101" });
        ThemeManage.onZipThemeChange(context, "17");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Shanghai", shownText(context, id, R.id.widgetCityNameText));
    }

    private void installThemeCenter(String versionName) {
        PackageInfo themeCenter = new PackageInfo();
        // Installs the theme-center package on the shadow package manager with only the given
        // versionName.
        themeCenter.packageName = "com.lenovo.themecenter";
        themeCenter.versionName = versionName;
        shadowOf(context.getPackageManager()).installPackage(themeCenter);
    }
}
