package com.ximalaya.reactnative.widgets;

/**
 * Callback for the loading of a RN business bundle
 */
public interface LoadCallback {
    /**
     * Reports that the business bundle has finished loading.
     */
    void onLoadComplete();
}
