/*
 * Supplies a latitude and longitude to a HabitLocationListener, first from a local table of past
 * fixes keyed by GSM cell and otherwise from the Baidu LocationClient. requestLocationUpdates
 * stores the listener and tries the table. On a miss it starts the client, whose
 * MyLocationListener callback fills the same mLatitude, mLongitude and mCityName fields. Both
 * paths post a message to mHandler, which on success records the fix through updateHabitLocation
 * and then notifies the listener. Results reach a listener only after requestLocationUpdates has
 * set one, because mHandler drops messages while mListener is null; cancleRequest stops only the
 * client.
 */
package com.lenovo.weather.location;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lenovo.weather.utlis.ContentResolverExt;
import com.lenovo.weather.utlis.Logging;

public class LeBDLocation implements Location {

    public static final String TAG = LeBDLocation.class.getSimpleName();

    private Context mContext;

    /**
     * Message codes for mHandler; any code other than MSG_SUCCESS is handled as a failure.
     */
    private static final int MSG_SUCCESS = 0;

    private static final int MSG_FAIL = 1;

    /**
     * Row cap enforced in addHabitLocation: once the table holds 1000 rows, one row is deleted
     * before each insert, so the count stays at 1000.
     */
    private static final int MAX_RECORD_COUNT = 1000;

    /**
     * Shared between the cache path, MyLocationListener and mHandler: messages carry no data, so
     * the handler reads whatever values were written last.
     */
    private double mLatitude;

    private double mLongitude;

    private String mCityName;

    public LocationClient mLocationClient = null;

    public HabitLocationListener mListener = null;

    public MyLocationListener myListener;

    /**
     * Built once in the constructor and applied again each time the client is started.
     */
    LocationClientOption locationOption;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * this object; table updates and listener callbacks run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // With no listener the message is dropped, and the fix is not recorded either.
            if (mListener == null) {
                return;
            }
            switch (msg.what) {
            case MSG_SUCCESS:
                Logging.d("LeBDLocation handleMessage SUCCESS");
                // Every fix is recorded here, once: a cache hit as much as one from the Baidu client.
                updateHabitLocation(mLatitude, mLongitude, mCityName);
                mListener.onLocationChanged(mLatitude, mLongitude);
                break;

            default:
                Logging.d("LeBDLocation handleMessage FAIL");
                mListener.onLocationFail();
                break;
            }
        }
    };

    /**
     * The Baidu listener is registered once here; the client itself is not started until a table
     * lookup misses.
     */
    public LeBDLocation(Context context) {
        super();
        mContext = context;
        myListener = new MyLocationListener();
        locationOption = getLocationOption();
        mLocationClient = new LocationClient(mContext);
        mLocationClient.registerLocationListener(myListener);
    }

    /**
     * Looks up the current GSM cell in the local habit table first (by Cid, then by Lac);
     * falls back to the Baidu location client when no cached entry is found.
     */
    @Override
    public void requestLocationUpdates(HabitLocationListener listener) {
        // Each call replaces the listener, so messages still pending go to the newest one.
        mListener = listener;
        GsmCellLocation gsmLocation = getGsmCellLocation();
        if (gsmLocation != null) {
            int cid = gsmLocation.getCid();
            int lac = gsmLocation.getLac();

            Logging.d("LeBDLocation requestLocationUpdates cid=" + cid);
            Logging.d("LeBDLocation requestLocationUpdates lac=" + lac);

            // The lookup runs before the validity check, and a found row is used only if cid is
            // valid: with cid 65535, even a matching row falls through to the Lac lookup.
            String[] latiLongResult = getLatiLongByCid(cid, lac);
            if (isCidOrLacValid(cid) && latiLongResult != null) {
                // The strings come from String.valueOf(double), so parsing restores the stored
                // values.
                mLatitude = Double.parseDouble(latiLongResult[0]);
                mLongitude = Double.parseDouble(latiLongResult[1]);
                mCityName = latiLongResult[2];
                // Posting means the listener is called after this method has returned, not from
                // inside it.
                mHandler.sendEmptyMessage(MSG_SUCCESS);

                Logging.d("LeBDLocation requestLocationUpdates cid success mCityName=" + mCityName);
                Logging.d("LeBDLocation requestLocationUpdates mLatitude=" + mLatitude);
                Logging.d("LeBDLocation requestLocationUpdates mLongitude=" + mLongitude);
                return;
            } 
            
            // Matches any row in the location area and takes the first row the provider returns,
            // so the result is coarser than a Cid hit.
            String[] lacLatiLongResult = getLatiLongByLac(lac);
            if (isCidOrLacValid(lac) && lacLatiLongResult != null) {
                mLatitude = Double.parseDouble(lacLatiLongResult[0]);
                mLongitude = Double.parseDouble(lacLatiLongResult[1]);
                mCityName = lacLatiLongResult[2];
                mHandler.sendEmptyMessage(MSG_SUCCESS);

                Logging.d("LeBDLocation requestLocationUpdates lac success mCityName=" + mCityName);
                Logging.d("LeBDLocation requestLocationUpdates mLatitude=" + mLatitude);
                Logging.d("LeBDLocation requestLocationUpdates mLongitude=" + mLongitude);
                return;
            }
        } else {
            Logging.w("LeBDLocation gsmCellLocation is null");
        }

        // Reached with no GSM cell or no cached match; the outcome then arrives through
        // MyLocationListener.
        mLocationClient.setLocOption(locationOption);
        mLocationClient.start();
    }

    @Override
    public void cancleRequest() {
        // Stops only the Baidu client; a message already posted from a table hit is still
        // delivered.
        mLocationClient.stop();
    }

    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative; only an exact match
     * is rejected, so 0.0 and negative coordinates count as valid.
     */
    boolean isLocationValid(double latitude, double longitude) {
        if (Double.MIN_VALUE == latitude || Double.MIN_VALUE == longitude) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null on a non-GSM phone or when the cell location is not a GsmCellLocation, for
     * example when it is null.
     */
    private GsmCellLocation getGsmCellLocation() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        CellLocation cellLoc = tm.getCellLocation();
        GsmCellLocation gsmLocation = (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM
                && cellLoc instanceof GsmCellLocation ? (GsmCellLocation) cellLoc : null);
        return gsmLocation;
    }

    /**
     * Rejects -1 and anything from 65535 upward; 0 to 65534 passes, as does any negative value
     * other than -1, such as -2.
     */
    private boolean isCidOrLacValid(int cidOrLac) {
        if (-1 == cidOrLac || cidOrLac >= 65535) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns {latitude, longitude, area} stored for the given cell id in the given location area,
     * or null if none.
     */
    private String[] getLatiLongByCid(int cid, int lac) {
        String[] result = null;

        final String[] projection = new String[] {
                Habit._ID, Habit.LATITUD, Habit.LONGITUD, Habit.AREA
        };
        // The selection is built by concatenating the ints, and a row must match both Cid and Lac.
        Cursor cursor = ContentResolverExt.getContentResolverExt(mContext).query(
                Habit.LOCATION_CONTENT_URI, projection, Habit.CID + "=" + cid + " AND " + Habit.LAC + "=" + lac, null, null);

        try {
            if (cursor != null) {
                // Only the first matching row is read.
                if (cursor.moveToFirst()) {
                    result = new String[3];
                    result[0] = String.valueOf(cursor.getDouble(cursor.getColumnIndex(Habit.LATITUD)));
                    result[1] = String.valueOf(cursor.getDouble(cursor.getColumnIndex(Habit.LONGITUD)));
                    result[2] = cursor.getString(cursor.getColumnIndex(Habit.AREA));
                    if ("".equals(result[0]) || "".equals(result[1])) {
                        return null;
                    }
                }
                // An empty cursor returns null; the finally block closes the cursor on every path,
                // early returns included.
                return result;
            }
        } catch (Exception e) {
            Logging.e(TAG, "getLatiLongByCid() Exception ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns {latitude, longitude, area} stored for the given location area code, or null if none.
     */
    private String[] getLatiLongByLac(int lac) {
        String[] result = null;

        final String[] projection = new String[] {
                Habit._ID, Habit.LATITUD, Habit.LONGITUD, Habit.AREA
        };
        // Same row handling as getLatiLongByCid, but the selection is on Lac alone.
        Cursor cursor = ContentResolverExt.getContentResolverExt(mContext).query(
                Habit.LOCATION_CONTENT_URI, projection, Habit.LAC + "=" + lac, null, null);

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = new String[3];
                    result[0] = String.valueOf(cursor.getDouble(cursor.getColumnIndex(Habit.LATITUD)));
                    result[1] = String.valueOf(cursor.getDouble(cursor.getColumnIndex(Habit.LONGITUD)));
                    result[2] = cursor.getString(cursor.getColumnIndex(Habit.AREA));
                    if ("".equals(result[0]) || "".equals(result[1])) {
                        return null;
                    }
                }
                return result;
            }
        } catch (Exception e) {
            Logging.e(TAG, "getLatiLongByLac() Exception ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Chooses the key for the fix: Cid plus Lac when a GSM cell is known, otherwise exact
     * coordinates, in which case cid and lac stay 0 and addHabitLocation stores neither.
     */
    private void updateHabitLocation(double latitude, double longitude, String area) {
        int cid = 0;
        int lac = 0;
        String condition = null;
        GsmCellLocation gsmLocation = getGsmCellLocation();
        if (gsmLocation != null) {
            cid = gsmLocation.getCid();
            lac = gsmLocation.getLac();
            // An existing row must match both Cid and Lac, the same key the Cid lookup uses.
            condition = Habit.CID + "=" + cid + " AND " + Habit.LAC + "=" + lac;
        } else {
            // For example 39.9 and 116.4 give "Latitud=39.9 AND Longitude=116.4", which matches
            // only rows stored with those exact doubles.
            condition = Habit.LATITUD + "=" + latitude + " AND " + Habit.LONGITUD + "=" + longitude;
        }
        
        final String[] projection = new String[] {
                Habit._ID, Habit.FREQ
        };
        Cursor cursor = null;
        try {
            cursor = ContentResolverExt.getContentResolverExt(mContext).query(Habit.LOCATION_CONTENT_URI, projection,
                    condition, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // if Cid+Lac is exist, update freq
                int freq = cursor.getInt(cursor.getColumnIndex(Habit.FREQ));
                // For example, a stored Freq of 3 is written back as 4 to that row's _id URI.
                freq++;
                Uri uri = ContentUris.withAppendedId(Habit.LOCATION_CONTENT_URI, cursor.getInt(cursor
                        .getColumnIndex(Habit._ID)));
                ContentValues values = new ContentValues();
                values.put(Habit.FREQ, freq);
                ContentResolverExt.getContentResolverExt(mContext).update(uri, values, null, null);
            } else {
                // if Cid+Lac is not exist, add it to database
                addHabitLocation(latitude, longitude, area, cid, lac);
            }
        } catch (Exception e) {
            // On failure nothing is recorded, but mHandler still notifies the listener afterwards.
            Logging.e(TAG, "updateHabitLocation() Exception ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Evicts before inserting, so the insert never pushes the table above MAX_RECORD_COUNT.
     */
    private void addHabitLocation(double latitude, double longitude, String area, int cid, int lac) {
        final String[] projection = new String[] {
            Habit._ID
        };
        // Sorted by Freq ascending, so the first row has the lowest use count; among equal counts
        // the provider's order decides.
        Cursor cr = ContentResolverExt.getContentResolverExt(mContext).query(Habit.LOCATION_CONTENT_URI, projection,
                null, null, Habit.FREQ + " ASC");
        try {
            // table is full: drop the least frequently used entry
            if (cr != null && cr.getCount() >= MAX_RECORD_COUNT) {
                cr.moveToFirst();
                Uri uri = ContentUris.withAppendedId(Habit.LOCATION_CONTENT_URI, cr.getInt(cr
                        .getColumnIndex(Habit._ID)));
                ContentResolverExt.getContentResolverExt(mContext).delete(uri, null, null);
            }
        } finally {
            if (cr != null) {
                cr.close();
            }
        }

        ContentValues values = new ContentValues();
        // A zero or invalid cid is not written, so this insert sets no value for that column and
        // Cid lookups cannot match the row.
        if (cid != 0 && isCidOrLacValid(cid)) {
            values.put(Habit.CID, cid);
        } 
        if (lac != 0 && isCidOrLacValid(lac)) {
            values.put(Habit.LAC, lac);
        }
        values.put(Habit.LATITUD, latitude);
        values.put(Habit.LONGITUD, longitude);
        values.put(Habit.AREA, area);
        // New rows start at Freq 1, so they are the first candidates for eviction until they are
        // hit again.
        values.put(Habit.FREQ, 1);
        ContentResolverExt.getContentResolverExt(mContext).insert(Habit.LOCATION_CONTENT_URI, values);
    }

    /**
     * GPS is off and battery-saving mode is used; coordinates come back as bd09ll, and address
     * details are requested so that MyLocationListener can read the city.
     */
    private LocationClientOption getLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(false);
        option.setAddrType("all");
        option.setScanSpan(100);
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        return option;
    }

    /**
     * Formats cityName. For example, change "xx市" to "xx"
     */
    private String formatCityName(Context context, String cityName) {
        if (cityName == null) {
            return "";
        }
        if (cityName.endsWith("市")) {
            String tail = "市";
            // For example "xx市" becomes "xx"; for "市" alone the result would be empty, so the
            // original string is returned.
            String formatedCityName = cityName.substring(0, cityName.length() - tail.length());
            if (formatedCityName == null || formatedCityName.length() <= 0) {
                return cityName;
            }
            return formatedCityName;
        }
        return cityName;
    }

    /**
     * Receives results from the Baidu client: a null or invalid location posts MSG_FAIL; otherwise
     * it fills the shared fields and posts MSG_SUCCESS.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Logging.d("LeBDLocation onReceiveLocation");
            if (location == null || !isLocationValid(location.getLatitude(), location.getLongitude())) {
                mHandler.sendEmptyMessage(MSG_FAIL);
                Logging.d("LeBDLocation onReceiveLocation fail");
                return;
            }

            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            // A null city becomes "", and that is what updateHabitLocation stores in Area.
            mCityName = formatCityName(mContext, location.getCity());
            // Hands off to mHandler, so recording and notification run on the handler's looper
            // thread rather than in this callback.
            mHandler.sendEmptyMessage(MSG_SUCCESS);

            Logging.d("LeBDLocation onReceiveLocation mLatitude=" + mLatitude);
            Logging.d("LeBDLocation onReceiveLocation mLongitude=" + mLongitude);
            Logging.d("LeBDLocation onReceiveLocation mCityName=" + mCityName);
            Logging.d("LeBDLocation onReceiveLocation location=" + location.toString());
        }

        @Override
        public void onReceivePoi(BDLocation location) {
            // poi information is not used
        }
    }
}
