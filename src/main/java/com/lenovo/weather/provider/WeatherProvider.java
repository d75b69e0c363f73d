/*
 * Keeps the app's weather tables in one SQLite database and maps each uri path to a table by
 * index. PATHS and TABLES are parallel arrays: the match code of a path is its index, and each
 * call uses that index to pick the table, so query, insert, update and delete share one lookup and
 * all refuse unknown uris. The Forcast table's columns are not written out but derived at creation
 * from the values a Forcast writes.
 */
package com.lenovo.weather.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.lenovo.weather.data.AddedCity;
import com.lenovo.weather.data.CurrentConditions;
import com.lenovo.weather.data.Forcast;

/**
 * The weather data: added cities, forecasts, current conditions and the settings row, each table
 * behind its own path of AUTHORITY. Every call works on the whole table with the caller's
 * selection and arguments.
 */
public class WeatherProvider extends ContentProvider {

    public static final String AUTHORITY = "com.lenovo.weather.provider";

    /**
     * Its path is PATHS[3], which selects SETTINGS_TABLE_NAME in TABLES.
     */
    public static final Uri CONTENT_URI_WEATHER_SETTINGS = Uri.parse("content://"
            + AUTHORITY + "/weatherSettings");

    private static final String DATABASE_NAME = "weather.db";
    private static final int DATABASE_VERSION = 1;
    private static final String SETTINGS_TABLE_NAME = "WeatherSettings";

    /**
     * The uri paths, matched to the tables of the same index.
     */
    private static final String[] PATHS = {
            "addedCity", "forcast", "currentConditions", "weatherSettings"
    };
    /**
     * Must stay in the same order as PATHS; swapping two entries would send one path's reads and
     * writes to another table.
     */
    private static final String[] TABLES = {
            AddedCity.TABLE_NAME, Forcast.TABLE_NAME, CurrentConditions.TABLE_NAME, SETTINGS_TABLE_NAME
    };

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // Using i as the match code is what ties each path to TABLES[i].
        for (int i = 0; i < PATHS.length; i++) {
            sUriMatcher.addURI(AUTHORITY, PATHS[i], i);
        }
    }

    private static WeatherProvider sInstance;

    private SQLiteOpenHelper mOpenHelper;

    /**
     * The provider for callers in this process when the system resolver has none; it is made once,
     * on the application context.
     */
    public static synchronized WeatherProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WeatherProvider();
            // attachInfo runs onCreate, so mOpenHelper exists before the instance is returned.
            sInstance.attachInfo(context.getApplicationContext(), null);
        }
        return sInstance;
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // type and isLocation default to 0, so a city inserted without them is neither the
                // default city nor the location city.
                db.execSQL("CREATE TABLE " + AddedCity.TABLE_NAME + " (" + BaseColumns._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " + AddedCity.CITY_SERVER_ID + " TEXT, "
                        + AddedCity.CITY_NAME + " TEXT, " + AddedCity.TYPE + " INTEGER DEFAULT 0, "
                        + AddedCity.IS_LOCATION + " INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE " + Forcast.TABLE_NAME + " (" + forcastColumns() + ")");
                db.execSQL("CREATE TABLE " + CurrentConditions.TABLE_NAME + " (" + BaseColumns._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CurrentConditions.CITY_SERVER_ID + " TEXT, "
                        + CurrentConditions.TEMPERATURE + " INTEGER)");
                // Besides the id it has one column, unit.
                db.execSQL("CREATE TABLE " + SETTINGS_TABLE_NAME + " (" + BaseColumns._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, unit INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Forcast's own columns, taken from the row it writes: numbers as INTEGER, the rest as TEXT.
     */
    private static String forcastColumns() {
        // Each key of a fresh Forcast's values becomes a column; a value of any Number class gives
        // INTEGER, and anything else, null included, gives TEXT. For a key holding Integer 0 the
        // builder appends ", key INTEGER".
        ContentValues row = new Forcast().toContentValues();
        StringBuilder columns = new StringBuilder(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String name : row.keySet()) {
            columns.append(", ").append(name).append(row.get(name) instanceof Number ? " INTEGER" : " TEXT");
        }
        return columns.toString();
    }

    private static int match(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    @Override
    public String getType(Uri uri) {
        // Every path gets a directory type, since no path here names a single row; forcast, for
        // example, gives vnd.android.cursor.dir/vnd.lenovo.weather.forcast.
        return "vnd.android.cursor.dir/vnd.lenovo.weather." + PATHS[match(uri)];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return mOpenHelper.getReadableDatabase().query(TABLES[match(uri)], projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = mOpenHelper.getWritableDatabase().insert(TABLES[match(uri)], null, values);
        // The new row id is appended to the caller's uri, so .../addedCity with row 4 gives
        // .../addedCity/4; the -1 of a failed insert gives null.
        return rowId < 0 ? null : ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // A null selection updates every row of the table.
        return mOpenHelper.getWritableDatabase().update(TABLES[match(uri)], values, selection,
                selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the table.
        return mOpenHelper.getWritableDatabase().delete(TABLES[match(uri)], selection, selectionArgs);
    }
}
