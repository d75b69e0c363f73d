package com.lenovo.weather.data;

import android.database.Cursor;

/**
 * The current weather of one city, read from one row of the CurrentConditions table.
 */
public class CurrentConditions {
    private int mTemperature;

    /**
     * Reads the cursor's current row; the caller keeps owning the cursor.
     */
    public CurrentConditions(Cursor in) {
        mTemperature = in.getInt(in.getColumnIndex(TEMPERATURE));
    }

    /**
     * In Celsius.
     */
    public int getmTemperature() {
        return mTemperature;
    }

    public static final String TABLE_NAME = "CurrentConditions";
    // ///////////////////////////////////////
    // CurrentConditions table columns
    public static final String CITY_SERVER_ID = "cityServerId";
    public static final String TEMPERATURE = "temperature";
}
