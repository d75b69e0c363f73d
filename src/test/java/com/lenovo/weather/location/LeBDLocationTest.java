/*
 * Checks LeBDLocation under Robolectric. Each test feeds in a GSM cell through the shadow
 * TelephonyManager and a network last-known location through the shadow LocationManager, then
 * makes a request. It then checks both what the listener heard and the rows left under
 * Habit.LOCATION_CONTENT_URI. request() builds a fresh LeBDLocation each time, so anything one
 * request leaves for the next must come through that table. The LocationClient answers by posting
 * to the main looper, so nothing is heard until request() idles it.
 */
package com.lenovo.weather.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.baidu.location.LocationClient;
import com.lenovo.weather.WeatherTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LeBDLocationTest {
    private Application context;
    /**
     * Every callback in arrival order: a fix as latitude and longitude joined by a comma in Java's
     * double text, or "fail".
     */
    private final List<String> heard = new ArrayList<String>();
    private final HabitLocationListener listener = new HabitLocationListener() {
        @Override
        public void onLocationChanged(double latitude, double longitude) {
            heard.add(latitude + "," + longitude);
        }

        @Override
        public void onLocationFail() {
            heard.add("fail");
        }
    };

    @Before
    public void setUp() throws Exception {
        WeatherTestSupport.resetStatics();
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Row text is cid,lac,lat,lng,area,freq, the reverse of setCell's lac, cid order. The first
     * request records cid 100 at freq 1. The second stays on the same cell but has a new device
     * location; it still hears 39.9,116.4 and bumps that row's freq to 2, so a known cell is
     * answered from its row. A new cid 101 adds a second row at freq 1.
     */
    @Test
    public void clientFixIsReportedAndRecordedThenTheCacheAnswers() throws Exception {
        setCell(4000, 100);
        setDeviceLocation(39.9, 116.4);
        request();
        assertEquals("39.9,116.4", heard.get(0));
        // The expected area is the Geocoder's locality without its last character.
        assertEquals("100,4000,39.9,116.4,北京,1", rows().get(0));

        setDeviceLocation(31.2, 121.5);
        request();
        assertEquals("39.9,116.4", heard.get(1));
        assertEquals("100,4000,39.9,116.4,北京,2", rows().get(0));

        setCell(4000, 101);
        request();
        assertEquals("39.9,116.4", heard.get(2));
        assertEquals(2, rows().size());
        assertEquals("101,4000,39.9,116.4,北京,1", rows().get(1));
    }

    @Test
    public void noCellAndNoLocationFails() throws Exception {
        // With no cell set and no last-known location, exactly one "fail" is heard and nothing is
        // recorded.
        request();
        assertEquals(Collections.singletonList("fail"), heard);
        assertTrue(rows().isEmpty());
    }

    @Test
    public void cancelledRequestReportsNothing() {
        setDeviceLocation(39.9, 116.4);
        LeBDLocation location = new LeBDLocation(context);
        location.requestLocationUpdates(listener);
        // cancleRequest runs before the looper is idled, so the report that LocationClient.start()
        // posted has not run yet; the test expects it never reaches the listener.
        location.cancleRequest();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void fullCacheDropsTheLeastUsedPlace() throws Exception {
        // 1000 rows, cids 10000 to 10999 on lac 1, all at freq 2 except cid 10500 at freq 1, the
        // single least-used row.
        ContentValues[] places = new ContentValues[1000];
        for (int i = 0; i < places.length; i++) {
            places[i] = new ContentValues();
            places[i].put(Habit.CID, 10000 + i);
            places[i].put(Habit.LAC, 1);
            places[i].put(Habit.FREQ, i == 500 ? 1 : 2);
        }
        context.getContentResolver().bulkInsert(Habit.LOCATION_CONTENT_URI, places);
        setCell(4000, 100);
        setDeviceLocation(39.9, 116.4);
        request();

        List<String> rows = rows();
        // After recording the new cell the table still holds 1000 rows: the freq-1 row is gone and
        // the new one reads last.
        assertEquals(1000, rows.size());
        // Matches a row's cid,lac prefix, so only cid 10500 on lac 1 can hit.
        assertFalse(rows.toString().contains("10500,1,"));
        assertEquals("100,4000,39.9,116.4,北京,1", rows.get(999));
    }

    /**
     * One request from a new LeBDLocation, whose location client finds the fix in 北京市.
     */
    private void request() throws Exception {
        LeBDLocation location = new LeBDLocation(context);
        // LocationClient keeps its Geocoder in a private field with no accessor, so reflection
        // reaches it to program the shadow.
        Field geocoder = LocationClient.class.getDeclaredField("mGeocoder");
        geocoder.setAccessible(true);
        Address address = new Address(Locale.CHINA);
        address.setLocality("北京市");
        // The shadow Geocoder now returns this one address, whose locality LocationClient hands on
        // as the fix's city when its option asks for an address.
        shadowOf((Geocoder) geocoder.get(location.mLocationClient)).setFromLocation(Collections.singletonList(address));
        location.requestLocationUpdates(listener);
        // Runs the report that start() posted, and the main-thread work that follows it, so
        // callbacks and rows are in place when request() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setCell(int lac, int cid) {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(lac, cid);
        // The phone type is set to GSM to match the GsmCellLocation given as the cell.
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(telephony).setCellLocation(cell);
    }

    private void setDeviceLocation(double latitude, double longitude) {
        // The network provider is the one LocationClient asks first, falling back to GPS only when
        // it has nothing.
        android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(context.getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        try (Cursor c = context.getContentResolver().query(Habit.LOCATION_CONTENT_URI, new String[] {
                Habit.CID, Habit.LAC, Habit.LATITUD, Habit.LONGITUD, Habit.AREA, Habit.FREQ }, null, null, null)) {
            while (c.moveToNext()) {
                rows.add(c.getInt(0) + "," + c.getInt(1) + "," + c.getDouble(2) + "," + c.getDouble(3) + ","
                        + c.getString(4) + "," + c.getInt(5));
            }
        }
        return rows;
    }
}
