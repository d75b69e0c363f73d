/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves: the request
 * options that LeBDLocation sets. Of them, the stand-in's LocationClient acts on isNeedAddress
 * alone; it always tries the network provider, then GPS, and reports once.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    boolean mOpenGps;
    String mAddrType;
    int mScanSpan;
    LocationMode mLocationMode;
    String mCoorType;
    boolean mIsNeedAddress;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setAddrType(String addrType) {
        mAddrType = addrType;
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
        mLocationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }
}
