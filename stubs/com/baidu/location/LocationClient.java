/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves and which
 * needs its device and server: start() reports once, on the main thread, the system
 * LocationManager's last known location (network, else GPS) with the city that
 * android.location.Geocoder gives for it, or null where the device has no location.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Geocoder mGeocoder;
    private LocationClientOption mOption = new LocationClientOption();

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener listener : mListeners) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
        mGeocoder = new Geocoder(context);
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    /**
     * Drops a report that start() has not delivered yet.
     */
    public void stop() {
        mHandler.removeCallbacks(mReport);
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (last == null) {
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (last == null) {
            return null;
        }
        String city = null;
        if (mOption.mIsNeedAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = mGeocoder.getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    city = addresses.get(0).getLocality();
                }
            } catch (IOException e) {
                // No address service: the fix goes on without a city.
            }
        }
        return new BDLocation(last.getLatitude(), last.getLongitude(), city);
    }
}
