/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves: a plain
 * location fix as LocationClient hands it to its listeners, with the members that LeBDLocation
 * calls.
 */
package com.baidu.location;

public class BDLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final String mCity;

    public BDLocation(double latitude, double longitude, String city) {
        mLatitude = latitude;
        mLongitude = longitude;
        mCity = city;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * The city the fix lies in, or null where no address is known.
     */
    public String getCity() {
        return mCity;
    }

    @Override
    public String toString() {
        return "BDLocation[" + mLatitude + "," + mLongitude + "," + mCity + "]";
    }
}
