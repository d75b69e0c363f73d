package com.lenovo.weather.location;

/**
 * Receives the outcome of Location.requestLocationUpdates.
 */
public interface HabitLocationListener {

    void onLocationChanged(double latitude, double longitude);

    void onLocationFail();
}
