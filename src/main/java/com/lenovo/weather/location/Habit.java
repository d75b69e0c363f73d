/*
 * Declares the content-provider contract for the location habit table: its authority and URI, the
 * MIME types for a row set and a single row, the column names and a default ordering by _id.
 * LeBDLocation builds every query, update, insert and delete it makes from these constants.
 */
package com.lenovo.weather.location;

import android.net.Uri;
import android.provider.BaseColumns;

public class Habit implements BaseColumns {

    private Habit() {
    }

    public static final String AUTHORITY =
            "com.lenovo.weather.location";

    public static final Uri LOCATION_CONTENT_URI = Uri.parse("content://"
            + AUTHORITY + "/location");

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.lenovo.weather.location";

    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.lenovo.weather.location";

    public static final String CID = "Cid";

    public static final String LAC = "Lac";

    public static final String APP_MAC = "App_Mac";

    public static final String AREA = "Area";

    public static final String LATITUD = "Latitud";

    public static final String LONGITUD = "Longitude";

    public static final String DISTRICT = "District";

    public static final String FREQ = "Freq";

    public static final String DEFAULT_SORT_ORDER = "_id ASC";
}
