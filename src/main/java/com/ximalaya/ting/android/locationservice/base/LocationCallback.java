package com.ximalaya.ting.android.locationservice.base;

import android.location.Location;

import com.baidu.location.BDLocation;

/**
 * Gets the locating service's results. A fix and a failure (null) both arrive at onLocationChanged.
 */
public interface LocationCallback {
    void onLocationChanged(BDLocation location);

    default void onCurrentLocation(BDLocation location) {
        onLocationChanged(location);
    }

    default void onError() {
        onLocationChanged((BDLocation) null);
    }

    /**
     * A fix from the system's network provider: coordinates only, with no city or province.
     */
    void onLocationChanged(Location location);

    /**
     * A fix from the system's network provider, taken while the main locator had none (the service
     * keeps it as the last known place).
     */
    default void onNetLocation(Location location) {
        onLocationChanged(location);
    }
}
