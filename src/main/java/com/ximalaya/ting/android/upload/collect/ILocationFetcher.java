package com.ximalaya.ting.android.upload.collect;

/**
 * Where the device is, as text, for the upload statistics.
 */
public interface ILocationFetcher {
    String getLocation();
}
