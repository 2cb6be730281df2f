/*
 * Tells callers to skip a request whenever the network is unavailable.
 */
package com.ximalaya.ting.android.host.util;

/**
 * 列表加载策略：没有网络时不发请求，沿用已有数据。
 */
public class LoadPolicy {

    public static boolean shouldSkipRequest() {
        return NetworkStateHelper.isNetworkUnavailable();
    }
}
