/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves: the callback
 * that LocationClient reports to.
 */
package com.baidu.location;

public interface BDLocationListener {

    /**
     * Gets the fix, or null where the device has no location.
     */
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
