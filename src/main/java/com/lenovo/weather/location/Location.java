package com.lenovo.weather.location;

/**
 * A source of the device location that reports to a HabitLocationListener.
 */
public interface Location {

    void requestLocationUpdates(HabitLocationListener listener);

    void cancleRequest();
}
