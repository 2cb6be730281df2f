/*
 * Gives the upload library a location string by asking LocationService, with the context captured
 * at construction, each time getLocation is called.
 */
package com.ximalaya.friend.video.upload2;

import android.content.Context;

import com.ximalaya.ting.android.locationservice.LocationService;
import com.ximalaya.ting.android.upload.collect.ILocationFetcher;

final class ContextLocationFetcher implements ILocationFetcher {
    final Context context;

    ContextLocationFetcher(Context context) {
        this.context = context;
    }

    @Override
    public String getLocation() {
        return LocationService.getInstance().getLocationWithTime(context);
    }
}
