package com.lenovo.weather.data;

import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * A city the user added, read from one row of the AddedCity table.
 */
public class AddedCity {
    private int mId;
    private String mCityServerId;
    private String mCityName;

    /**
     * Reads the cursor's current row; the caller keeps owning the cursor.
     */
    public AddedCity(Cursor in) {
        mId = in.getInt(in.getColumnIndex(BaseColumns._ID));
        mCityServerId = in.getString(in.getColumnIndex(CITY_SERVER_ID));
        mCityName = in.getString(in.getColumnIndex(CITY_NAME));
    }

    public int getmId() {
        return mId;
    }

    public String getmCityServerId() {
        return mCityServerId;
    }

    public String getmCityName() {
        return mCityName;
    }

    public static final String TABLE_NAME = "AddedCity";
    // ///////////////////////////////////////
    // AddedCity table columns
    public static final String CITY_SERVER_ID = "cityServerId";
    public static final String CITY_NAME = "cityName";
    /**
     * 1 marks the default city.
     */
    public static final String TYPE = "type";
    /**
     * 1 marks the city found by location; it may also be the default city.
     */
    public static final String IS_LOCATION = "isLocation";
}
