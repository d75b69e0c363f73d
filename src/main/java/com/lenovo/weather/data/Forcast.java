/*
 * Holds one day's forecast for a city as a row of the "Forcast" table, and moves it between plain
 * fields and the Android database types. toContentValues writes each field under its column-name
 * constant for an insert or update. The Cursor constructor reads the same columns back through
 * restore. The field list in both methods must therefore match the constants one to one, and each
 * column must be read with the getter that matches its stored type. The no-argument constructor
 * leaves strings null and numbers zero until the setters fill them.
 */
package com.lenovo.weather.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

public class Forcast {
    private String mCityServerId;
    private String mForcastLanguage;
    /**
     * Epoch and time values are kept as long and go through put(String, Long) and getLong, so they
     * are never narrowed to int on the way in or out.
     */
    private long mEpochDate;
    private long mPublishTime;
    private long mSunEpochRise;
    private long mSunEpochSet;
    /**
     * Temperatures are whole numbers: toContentValues stores them as Integer and restore reads
     * them with getInt.
     */
    private int mMaxTemperature;
    private int mMinTemperature;
    private int mMaxRealFeelTemperature;
    private int mMinRealFeelTemperature;
    /**
     * Day and night weather are each kept twice: as an int id and as the text in mWeatherDay and
     * mWeatherNight. Neither is derived from the other here, so the caller must set both.
     */
    private int mWeatherIdDay;
    private int mWeatherIdNight;
    private String mWeatherDay;
    private String mWeatherNight;
    private String mWindDirectionDay;
    private String mWindPowerDay;
    private String mWindDirectionNight;
    private String mWindPowerNight;
    /**
     * This field and the fields that follow it are kept as strings and copied unchanged, null
     * included, into and out of their text columns.
     */
    private String mUVValue;
    private String mAirQualityValue;
    private String mSsdValue;
    private String mXcValue;
    private String mCyValue;
    private String mGmValue;
    private String mYdValue;
    private String mDsValue;
    private String mLsValue;
    private String mLink;

    /**
     * The accessors read or write one field with no checks. A null string set here reaches
     * toContentValues unchanged and is stored as SQL NULL.
     */
    public String getmCityServerId() {
        return mCityServerId;
    }

    public void setmCityServerId(String mCityServerId) {
        this.mCityServerId = mCityServerId;
    }

    public String getmForcastLanguage() {
        return mForcastLanguage;
    }

    public void setmForcastLanguage(String mForcastLanguage) {
        this.mForcastLanguage = mForcastLanguage;
    }

    public long getmEpochDate() {
        return mEpochDate;
    }

    public void setmEpochDate(long mEpochDate) {
        this.mEpochDate = mEpochDate;
    }

    public long getmPublishTime() {
        return mPublishTime;
    }

    public void setmPublishTime(long mPublishTime) {
        this.mPublishTime = mPublishTime;
    }

    public long getmSunEpochRise() {
        return mSunEpochRise;
    }

    public void setmSunEpochRise(long mSunEpochRise) {
        this.mSunEpochRise = mSunEpochRise;
    }

    public long getmSunEpochSet() {
        return mSunEpochSet;
    }

    public void setmSunEpochSet(long mSunEpochSet) {
        this.mSunEpochSet = mSunEpochSet;
    }

    public int getmMaxTemperature() {
        return mMaxTemperature;
    }

    public void setmMaxTemperature(int mMaxTemperature) {
        this.mMaxTemperature = mMaxTemperature;
    }

    public int getmMinTemperature() {
        return mMinTemperature;
    }

    public void setmMinTemperature(int mMinTemperature) {
        this.mMinTemperature = mMinTemperature;
    }

    public int getmMaxRealFeelTemperature() {
        return mMaxRealFeelTemperature;
    }

    public void setmMaxRealFeelTemperature(int mMaxRealFeelTemperature) {
        this.mMaxRealFeelTemperature = mMaxRealFeelTemperature;
    }

    public int getmMinRealFeelTemperature() {
        return mMinRealFeelTemperature;
    }

    /**
     * The setter only assigns the value; nothing ties the min and max fields together, so min can
     * exceed max if the caller sets them that way.
     */
    public void setmMinRealFeelTemperature(int mMinRealFeelTemperature) {
        this.mMinRealFeelTemperature = mMinRealFeelTemperature;

    }

    public int getmWeatherIdDay() {
        return mWeatherIdDay;
    }

    public void setmWeatherIdDay(int mWeatherIdDay) {
        this.mWeatherIdDay = mWeatherIdDay;
    }

    public int getmWeatherIdNight() {
        return mWeatherIdNight;
    }

    public void setmWeatherIdNight(int mWeatherIdNight) {
        this.mWeatherIdNight = mWeatherIdNight;
    }

    public String getmWeatherDay() {
        return mWeatherDay;
    }

    public void setmWeatherDay(String mWeatherDay) {
        this.mWeatherDay = mWeatherDay;
    }

    public String getmWeatherNight() {
        return mWeatherNight;
    }

    public void setmWeatherNight(String mWeatherNight) {
        this.mWeatherNight = mWeatherNight;
    }

    public String getmWindDirectionDay() {
        return mWindDirectionDay;
    }

    public void setmWindDirectionDay(String mWindDirectionDay) {
        this.mWindDirectionDay = mWindDirectionDay;
    }

    public String getmWindPowerDay() {
        return mWindPowerDay;
    }

    public void setmWindPowerDay(String mWindPowerDay) {
        this.mWindPowerDay = mWindPowerDay;
    }

    public String getmWindDirectionNight() {
        return mWindDirectionNight;
    }

    public void setmWindDirectionNight(String mWindDirectionNight) {
        this.mWindDirectionNight = mWindDirectionNight;
    }

    public String getmWindPowerNight() {
        return mWindPowerNight;
    }

    public void setmWindPowerNight(String mWindPowerNight) {
        this.mWindPowerNight = mWindPowerNight;
    }

    public String getmUVValue() {
        return mUVValue;
    }

    public void setmUVValue(String mUVValue) {
        this.mUVValue = mUVValue;
    }

    public String getmAirQualityValue() {
        return mAirQualityValue;
    }

    public void setmAirQualityValue(String mAirQualityValue) {
        this.mAirQualityValue = mAirQualityValue;
    }

    public String getmSsdValue() {
        return mSsdValue;
    }

    public void setmSsdValue(String mSsdValue) {
        this.mSsdValue = mSsdValue;
    }

    public String getmXcValue() {
        return mXcValue;
    }

    public void setmXcValue(String mXcValue) {
        this.mXcValue = mXcValue;
    }

    public String getmCyValue() {
        return mCyValue;
    }

    public void setmCyValue(String mCyValue) {
        this.mCyValue = mCyValue;
    }

    public String getmGmValue() {
        return mGmValue;
    }

    public void setmGmValue(String mGmValue) {
        this.mGmValue = mGmValue;
    }

    public String getmYdValue() {
        return mYdValue;
    }

    public void setmYdValue(String mYdValue) {
        this.mYdValue = mYdValue;
    }

    public String getmDsValue() {
        return mDsValue;
    }

    public void setmDsValue(String mDsValue) {
        this.mDsValue = mDsValue;
    }

    public String getmLsValue() {
        return mLsValue;
    }

    public void setmLsValue(String mLsValue) {
        this.mLsValue = mLsValue;
    }

    public String getmLink() {
        return mLink;
    }

    public void setmLink(String mLink) {
        this.mLink = mLink;
    }

    /**
     * Builds a new ContentValues with exactly one entry for each of the 28 fields, keyed by the
     * column constants below. Numbers go in as boxed Integer or Long, and null strings become NULL
     * entries. No BaseColumns._ID entry is added, so the row id is never set from this object.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        // The order of the puts does not matter, because ContentValues is keyed by column name and
        // not by position.
        cv.put(CITY_SERVER_ID, mCityServerId);
        cv.put(FORCAST_LANGUAGE, mForcastLanguage);
        cv.put(EPOCH_DATE, mEpochDate);
        cv.put(PUBLISH_TIME, mPublishTime);
        cv.put(SUN_EPOCH_RISE, mSunEpochRise);
        cv.put(SUN_EPOCH_SET, mSunEpochSet);
        cv.put(MAX_TEMPERATURE, mMaxTemperature);
        cv.put(MIN_TEMPERATURE, mMinTemperature);
        cv.put(MAX_REAL_FEEL_TEMPERATURE, mMaxRealFeelTemperature);
        cv.put(MIN_REAL_FEEL_TEMPERATURE, mMinRealFeelTemperature);
        cv.put(WEATHER_ID_DAY, mWeatherIdDay);
        cv.put(WEATHER_ID_NIGHT, mWeatherIdNight);
        cv.put(WEATHER_DAY, mWeatherDay);
        cv.put(WEATHER_NIGHT, mWeatherNight);
        cv.put(WIND_DIRECTION_DAY, mWindDirectionDay);
        cv.put(WIND_POWER_DAY, mWindPowerDay);
        cv.put(WIND_DIRECTION_NIGHT, mWindDirectionNight);
        cv.put(WIND_POWER_NIGHT, mWindPowerNight);
        cv.put(UV_VALUE, mUVValue);
        cv.put(AIR_QUALITY_VALUE, mAirQualityValue);
        cv.put(SSD_VALUE, mSsdValue);
        cv.put(XC_VALUE, mXcValue);
        cv.put(CY_VALUE, mCyValue);
        cv.put(GM_VALUE, mGmValue);
        cv.put(YD_VALUE, mYdValue);
        cv.put(DS_VALUE, mDsValue);
        cv.put(LS_VALUE, mLsValue);
        cv.put(LINK, mLink);

        return cv;
    }

    /**
     * Overwrites every field from the row the cursor currently points at. The caller must have
     * moved the cursor onto a row first, and the query must return every column below.
     * getColumnIndex returns -1 for a column that is absent, and that -1 is passed straight to the
     * getter.
     */
    private void restore(Cursor in) {
        mCityServerId = in.getString(in.getColumnIndex(CITY_SERVER_ID));
        mForcastLanguage = in.getString(in.getColumnIndex(FORCAST_LANGUAGE));
        // The getter must match the stored type: reading this long column with getInt would narrow
        // a value above 2147483647.
        mEpochDate = in.getLong(in.getColumnIndex(EPOCH_DATE));
        mPublishTime = in.getLong(in.getColumnIndex(PUBLISH_TIME));
        mSunEpochRise = in.getLong(in.getColumnIndex(SUN_EPOCH_RISE));
        mSunEpochSet = in.getLong(in.getColumnIndex(SUN_EPOCH_SET));
        mMaxTemperature = in.getInt(in.getColumnIndex(MAX_TEMPERATURE));
        mMinTemperature = in.getInt(in.getColumnIndex(MIN_TEMPERATURE));
        mMaxRealFeelTemperature = in.getInt(in.getColumnIndex(MAX_REAL_FEEL_TEMPERATURE));
        mMinRealFeelTemperature = in.getInt(in.getColumnIndex(MIN_REAL_FEEL_TEMPERATURE));
        mWeatherIdDay = in.getInt(in.getColumnIndex(WEATHER_ID_DAY));
        mWeatherIdNight = in.getInt(in.getColumnIndex(WEATHER_ID_NIGHT));
        // Strings come back as stored, so a column written from a null field reads back as null.
        mWeatherDay = in.getString(in.getColumnIndex(WEATHER_DAY));
        mWeatherNight = in.getString(in.getColumnIndex(WEATHER_NIGHT));
        mWindDirectionDay = in.getString(in.getColumnIndex(WIND_DIRECTION_DAY));
        mWindPowerDay = in.getString(in.getColumnIndex(WIND_POWER_DAY));
        mWindDirectionNight = in.getString(in.getColumnIndex(WIND_DIRECTION_NIGHT));
        mWindPowerNight = in.getString(in.getColumnIndex(WIND_POWER_NIGHT));
        mUVValue = in.getString(in.getColumnIndex(UV_VALUE));
        mAirQualityValue = in.getString(in.getColumnIndex(AIR_QUALITY_VALUE));
        mSsdValue = in.getString(in.getColumnIndex(SSD_VALUE));
        mXcValue = in.getString(in.getColumnIndex(XC_VALUE));
        mCyValue = in.getString(in.getColumnIndex(CY_VALUE));
        mGmValue = in.getString(in.getColumnIndex(GM_VALUE));
        mYdValue = in.getString(in.getColumnIndex(YD_VALUE));
        mDsValue = in.getString(in.getColumnIndex(DS_VALUE));
        mLsValue = in.getString(in.getColumnIndex(LS_VALUE));
        mLink = in.getString(in.getColumnIndex(LINK));
    }

    /**
     * Fills this object from the cursor's current row only. The cursor is neither moved nor
     * closed, so a caller reading many rows advances it and builds one Forcast per row.
     */
    public Forcast(Cursor in) {
        restore(in);
    }

    /**
     * Leaves all fields at Java defaults (null and 0). If toContentValues is called before the
     * setters, it writes those defaults, NULLs and zeros included.
     */
    public Forcast() {
    }

    /**
     * Table name shared by the column constants below; restore looks up each column by name in
     * whatever query used it.
     */
    public static final String TABLE_NAME = "Forcast";
    /**
     * Expands to "_id ASC", so rows sorted this way come back in ascending row-id order.
     */
    public static final String DEFAULT_SORT_ORDER = BaseColumns._ID + " ASC";
    // ///////////////////////////////////////
    // Forcast table columns
    public static final String CITY_SERVER_ID = "cityServerId";
    /**
     * These strings are used as keys when writing and as lookup names when reading. Changing one
     * renames the column the code expects, so rows stored under the old name would no longer be
     * found by restore.
     */
    public static final String FORCAST_LANGUAGE = "forcastLanguage";
    /**
     * Paired with mEpochDate and handled as a long column, like the publish and sun times that
     * follow.
     */
    public static final String EPOCH_DATE = "epochDate";
    public static final String PUBLISH_TIME = "publishTime";
    /**
     * Sunrise and sunset are stored as separate long columns; nothing here checks that rise comes
     * before set.
     */
    public static final String SUN_EPOCH_RISE = "sunEpochRise";
    public static final String SUN_EPOCH_SET = "sunEpochSet";
    /**
     * The four temperature columns are int columns, written as Integer and read with getInt.
     */
    public static final String MAX_TEMPERATURE = "maxTemperature";
    public static final String MIN_TEMPERATURE = "minTemperature";
    public static final String MAX_REAL_FEEL_TEMPERATURE = "maxRealFeelTemperature";
    public static final String MIN_REAL_FEEL_TEMPERATURE = "minRealFeelTemperature";
    // 白天天气现象
    public static final String WEATHER_ID_DAY = "weatherIdDay";
    // 夜间天气现象
    public static final String WEATHER_ID_NIGHT = "weatherIdNight";
    // 白天天气现象内容
    public static final String WEATHER_DAY = "weatherDay";
    // 夜间天气现象内容
    public static final String WEATHER_NIGHT = "weatherNight";
    // 白天风向
    public static final String WIND_DIRECTION_DAY = "windDirectionDay";
    // 白天风力
    public static final String WIND_POWER_DAY = "windPowerDay";
    // 夜间风向
    public static final String WIND_DIRECTION_NIGHT = "windDirectionNight";
    // 夜间风力
    public static final String WIND_POWER_NIGHT = "windPowerNight";
    // 紫外线
    public static final String UV_VALUE = "UVValue";
    // 空气质量
    public static final String AIR_QUALITY_VALUE = "airQualityValue";
    // 舒适度
    public static final String SSD_VALUE = "ssdValue";
    /**
     * Like the other index columns, this one is written and read as text.
     */
    public static final String XC_VALUE = "xcValue";
    // 穿衣指数
    public static final String CY_VALUE = "cyValue";
    // 感冒指数
    public static final String GM_VALUE = "gmValue";
    // 运动指数
    public static final String YD_VALUE = "ydValue";
    /**
     * Text column, filled from mDsValue by toContentValues and read back into it by restore.
     */
    public static final String DS_VALUE = "dsValue";
    // 晾晒指数
    public static final String LS_VALUE = "lsValue";
    // 更多链接
    public static final String LINK = "link";

}
