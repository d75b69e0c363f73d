/*
 * Stores location habit rows in an SQLite table and serves them by uri. A uri matcher sorts each
 * uri into the whole table or one row by id, and where and whereArgs fold that id into the
 * caller's selection, so query, update and delete share one path to the database. A uri the
 * matcher doesn't know throws before the database is touched. The helper built in onCreate must
 * exist before any call; getInstance makes sure of that.
 */
package com.lenovo.weather.location;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The location habit table behind Habit.LOCATION_CONTENT_URI: places resolved before, keyed by
 * GSM cell. LOCATION_CONTENT_URI/<id> reaches one row.
 */
public class HabitContentProvider extends ContentProvider {

    private static final String DATABASE_NAME = "habit.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "location";

    private static final int LOCATIONS = 0;
    private static final int LOCATION_ID = 1;

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sUriMatcher.addURI(Habit.AUTHORITY, "location", LOCATIONS);
        // The # wildcard takes only a number, so location/abc gets no match and is refused.
        sUriMatcher.addURI(Habit.AUTHORITY, "location/#", LOCATION_ID);
    }

    private static HabitContentProvider sInstance;

    private SQLiteOpenHelper mOpenHelper;

    /**
     * The provider for callers in this process when the system resolver has none; it is made once,
     * on the application context.
     */
    public static synchronized HabitContentProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HabitContentProvider();
            // attachInfo runs onCreate, so mOpenHelper is set before the instance is handed out.
            sInstance.attachInfo(context.getApplicationContext(), null);
        }
        return sInstance;
    }

    @Override
    public boolean onCreate() {
        // The database file is opened at the first getReadableDatabase or getWritableDatabase
        // call, and the onCreate below runs only when the file is new.
        mOpenHelper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + Habit._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Habit.CID + " INTEGER, " + Habit.LAC + " INTEGER, " + Habit.APP_MAC + " TEXT, "
                        + Habit.AREA + " TEXT, " + Habit.LATITUD + " REAL, " + Habit.LONGITUD + " REAL, "
                        + Habit.DISTRICT + " TEXT, " + Habit.FREQ + " INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * Every entry point goes through here, so an unknown uri fails with IllegalArgumentException
     * rather than reaching SQL.
     */
    private static int match(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /**
     * On a row uri, narrows the caller's selection to that row.
     */
    private static String where(Uri uri, String selection) {
        if (match(uri) == LOCATIONS) {
            return selection;
        }
        // For location/7 with selection "freq>?" this gives "_id=? AND (freq>?)"; the parentheses
        // stop an OR in the caller's selection from widening the match past that id.
        return Habit._ID + "=?" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (match(uri) == LOCATIONS) {
            return selectionArgs;
        }
        // The id takes slot 0 to line up with the leading _id=? placed by where; for location/7
        // with args ["3"] the result is ["7", "3"].
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return args;
    }

    @Override
    public String getType(Uri uri) {
        return match(uri) == LOCATIONS ? Habit.CONTENT_TYPE : Habit.CONTENT_ITEM_TYPE;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // With no sort order given, Habit.DEFAULT_SORT_ORDER applies.
        return mOpenHelper.getReadableDatabase().query(TABLE_NAME, projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null,
                TextUtils.isEmpty(sortOrder) ? Habit.DEFAULT_SORT_ORDER : sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        match(uri); // refuses a uri of another table
        // A row uri also inserts a new row; the id in it is not used. A failed insert returns -1,
        // which gives the null below.
        long rowId = mOpenHelper.getWritableDatabase().insert(TABLE_NAME, null, values);
        return rowId < 0 ? null : ContentUris.withAppendedId(Habit.LOCATION_CONTENT_URI, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // On a row uri at most that row changes; on the table uri the caller's selection alone
        // decides, and a null selection updates every row.
        return mOpenHelper.getWritableDatabase().update(TABLE_NAME, values, where(uri, selection),
                whereArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mOpenHelper.getWritableDatabase().delete(TABLE_NAME, where(uri, selection),
                whereArgs(uri, selectionArgs));
    }
}
