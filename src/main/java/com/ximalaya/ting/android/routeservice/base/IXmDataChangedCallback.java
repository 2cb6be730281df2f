package com.ximalaya.ting.android.routeservice.base;

/**
 * Told when the data it watches has changed.
 */
public interface IXmDataChangedCallback {

    void onDataChanged();
}
