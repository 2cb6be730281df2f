package com.ximalaya.ting.android.downloadservice.database;

/**
 * The name the download code calls the track table helpers by; PureCache holds them.
 */
public class DatabaseUtils2 extends PureCache {
}
