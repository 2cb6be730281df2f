/*
 * Reports that there is no network by negating NetworkUtils' availability check on the application
 * context, so callers need no Context.
 */
package com.ximalaya.ting.android.host.util;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;

/**
 * 网络状态
 */
public class NetworkStateHelper {

    public static boolean isNetworkUnavailable() {
        return !NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext());
    }
}
