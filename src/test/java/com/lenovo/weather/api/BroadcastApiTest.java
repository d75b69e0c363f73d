/*
 * Checks what BroadcastApi.sendBroadcast sends for each event type, reading the intents back from
 * the application shadow. Several checks look at two intents in order: the first carries the
 * event's action, and the second carries a type and a uri. One test removes WeatherProvider from
 * the package manager and then expects both intents to carry this package's name.
 */
package com.lenovo.weather.api;

import static com.lenovo.weather.WeatherTestSupport.addCity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;

import com.lenovo.weather.WeatherTestSupport;
import com.lenovo.weather.data.AddedCity;
import com.lenovo.weather.provider.WeatherProvider;
import com.lenovo.weather.theme.circlelight.WeatherWidget;
import com.lenovo.weather.utlis.ContentResolverExt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastApiTest {
    private Application context;

    @Before
    public void setUp() throws Exception {
        WeatherTestSupport.resetStatics();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void forcastUpdateTellsWhichCityChanged() {
        // One default city, one location city and one plain city, so each data-update type can be
        // told apart.
        addCity(context, "101", "Beijing", 1, 0);
        addCity(context, "102", "Shanghai", 0, 1);
        addCity(context, "103", "Tianjin", 0, 0);

        // The expected type extra is "1" for the default city, "5" for the location city and "2"
        // for any other.
        assertEquals("1", dataUpdateType("101"));
        assertEquals("5", dataUpdateType("102"));
        assertEquals("2", dataUpdateType("103"));

        List<Intent> sent = sent(BroadcastApi.TYPE_FORCAST_UPDATE, "101");
        assertEquals(BroadcastApi.ACTION_FORCAST_UPDATE, sent.get(0).getAction());
        assertEquals("101", sent.get(0).getStringExtra("cityServerId"));
        // With WeatherProvider present, the first intent names no package.
        assertNull(sent.get(0).getPackage());
        // The second intent's uri ends in the city's id.
        assertEquals("content://com.lenovo.acwea.ForcastWeaDBProvider/cityId/101", sent.get(1).getStringExtra("uri"));
    }

    @Test
    public void cityEventsSendTheirTypeAndUri() {
        // Each city event sends its own action first, then a second intent with its own type and
        // uri.
        List<Intent> sent = sent(BroadcastApi.TYPE_CITY_CHANGE, null);
        assertEquals(BroadcastApi.ACTION_CITY_CHANGE, sent.get(0).getAction());
        assertEquals("3", sent.get(1).getStringExtra("type"));
        assertEquals("com.lenovo.acwea.DefCityProvider/usualCity", sent.get(1).getStringExtra("uri"));

        sent = sent(BroadcastApi.TYPE_DEF_CITY_CHANGE, null);
        assertEquals(BroadcastApi.ACTION_DEF_CITY_CHANGE, sent.get(0).getAction());
        assertEquals("0", sent.get(1).getStringExtra("type"));
        assertEquals("com.lenovo.acwea.DefCityProvider/defCity", sent.get(1).getStringExtra("uri"));

        sent = sent(BroadcastApi.TYPE_LOCATION_CITY_CHANGE, null);
        assertEquals(BroadcastApi.ACTION_LOCATION_CITY_CHANGE, sent.get(0).getAction());
        assertEquals("4", sent.get(1).getStringExtra("type"));
        assertEquals("com.lenovo.acwea.DefCityProvider/locationCity", sent.get(1).getStringExtra("uri"));
    }

    @Test
    public void otherEventsSendOnlyTheirAction() {
        List<Intent> sent = sent(BroadcastApi.TYPE_CURRENT_CONDITIONS_UPDATE, "101");
        // A current-conditions update sends just one intent.
        assertEquals(1, sent.size());
        assertEquals(BroadcastApi.ACTION_CURRENT_CONDITIONS_UPDATE, sent.get(0).getAction());
        assertEquals("101", sent.get(0).getStringExtra("cityServerId"));

        shadowOf(context).clearBroadcastIntents();
        // An unknown type, 42, returns false and sends nothing.
        assertFalse(BroadcastApi.sendBroadcast(context, 42, "101"));
        assertTrue(shadowOf(context).getBroadcastIntents().isEmpty());
    }

    @Test
    public void withoutWeatherProviderBroadcastsStayInThisPackage() {
        // With the provider gone from the shadow package manager, both intents are expected to
        // carry this package's name.
        shadowOf(context.getPackageManager()).removeProvider(new ComponentName(context, WeatherProvider.class));

        List<Intent> sent = sent(BroadcastApi.TYPE_DEF_CITY_CHANGE, null);
        assertEquals(context.getPackageName(), sent.get(0).getPackage());
        assertEquals(context.getPackageName(), sent.get(1).getPackage());

        ContentValues city = new ContentValues();
        city.put(AddedCity.CITY_SERVER_ID, "311");
        city.put(AddedCity.CITY_NAME, "Xi'an");
        city.put(AddedCity.TYPE, 1);
        // The insert goes through ContentResolverExt because the system resolver no longer finds
        // the provider; the city must still read as the default city.
        ContentResolverExt.getContentResolverExt(context).insert(WeatherWidget.CONTENT_URI_ADDED_CITY, city);
        assertEquals("1", dataUpdateType("311"));
    }

    private List<Intent> sent(int type, String cityServerId) {
        shadowOf(context).clearBroadcastIntents();
        // Every type checked through this helper must be accepted.
        assertTrue(BroadcastApi.sendBroadcast(context, type, cityServerId));
        return shadowOf(context).getBroadcastIntents();
    }

    private String dataUpdateType(String cityServerId) {
        List<Intent> sent = sent(BroadcastApi.TYPE_FORCAST_UPDATE, cityServerId);
        // The data update is the second intent, and its type extra is the value the tests compare.
        assertEquals(BroadcastApi.ACTION_DATA_UPDATE, sent.get(1).getAction());
        return sent.get(1).getStringExtra("type");
    }
}
