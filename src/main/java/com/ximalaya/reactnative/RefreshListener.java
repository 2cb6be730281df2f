/*
 * Receives either the bundle config after a refresh, or a failure code and message.
 */
package com.ximalaya.reactnative;

import com.ximalaya.reactnative.manager.BundleConfig;

/**
 * bundle更新完成后的回调
 */
public interface RefreshListener{

    void onBundleInfo(BundleConfig bundleConfig);

    void onRefreshFail(int code, String msg);
}
