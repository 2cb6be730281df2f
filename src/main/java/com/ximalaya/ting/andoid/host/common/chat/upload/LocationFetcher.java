/*
 * Supplies the uploader configuration with a location string, read from LocationService with the
 * stored context on each getLocation call.
 */
package com.ximalaya.ting.andoid.host.common.chat.upload;

import android.content.Context;

import com.ximalaya.ting.android.locationservice.LocationService;
import com.ximalaya.ting.android.upload.collect.ILocationFetcher;

final class LocationFetcher implements ILocationFetcher {
    final Context context;

    LocationFetcher(Context context) {
        this.context = context;
    }

    @Override
    public String getLocation() {
        String location = LocationService.getInstance().getLocationWithTime(context);
        return location;
    }
}
