/*
 * Supplies location strings to the upload library's ILocationFetcher contract by asking the
 * LocationService singleton, using the context captured at construction.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;

import com.ximalaya.ting.android.locationservice.LocationService;
import com.ximalaya.ting.android.upload.collect.ILocationFetcher;

/**
 * <p>位置信息获取器，通过 LocationService 获取位置信息</p>
 */
final class LocationProvider implements ILocationFetcher {
    final Context appContext;

    LocationProvider(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public String getLocation() {
        return LocationService.getInstance().getLocationWithTime(appContext);
    }
}
