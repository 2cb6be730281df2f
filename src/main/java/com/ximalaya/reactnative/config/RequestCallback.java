/*
 * Callback told whether a config fetch ended in success or failure.
 */
package com.ximalaya.reactnative.config;

public interface RequestCallback {

    void onResult(boolean success);
}
