/*
 * Looks up two particular rows of the added-city table through ContentResolverExt: the city whose
 * type column is 1 and the city whose isLocation column is 1. Each method runs one query, takes
 * only its first row, and closes the cursor in a finally block, so the cursor is closed whether
 * the method returns a value, returns null or throws.
 */
package com.lenovo.weather.api;

import android.content.Context;
import android.database.Cursor;

import com.lenovo.weather.data.AddedCity;
import com.lenovo.weather.theme.circlelight.WeatherWidget;
import com.lenovo.weather.utlis.ContentResolverExt;

public class CityApi {
    private CityApi() {
    }

    /**
     * The added city whose type is 1, or null when none is.
     */
    public static AddedCity getDefCity(Context context) {
        Cursor cur = ContentResolverExt.getContentResolverExt(context).query(WeatherWidget.CONTENT_URI_ADDED_CITY,
                null, AddedCity.TYPE + "=?", new String[] { "1" }, null);
        try {
            // When several rows match, all but the first are ignored; a null cursor and an empty
            // one both give null.
            if (cur == null || !cur.moveToFirst()) {
                return null;
            }
            return new AddedCity(cur);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * The cityServerId of the added city marked as the location city, or null when none is.
     */
    public static String getLocationCityServerId(Context context) {
        // With a one-column projection, index 0 below is cityServerId.
        Cursor cur = ContentResolverExt.getContentResolverExt(context).query(WeatherWidget.CONTENT_URI_ADDED_CITY,
                new String[] { AddedCity.CITY_SERVER_ID }, AddedCity.IS_LOCATION + "=?", new String[] { "1" }, null);
        try {
            if (cur == null || !cur.moveToFirst()) {
                return null;
            }
            return cur.getString(0);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }
}
