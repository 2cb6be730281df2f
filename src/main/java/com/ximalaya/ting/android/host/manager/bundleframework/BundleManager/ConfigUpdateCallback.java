/*
 * After a successful config fetch, copies two settings from the configure center into a
 * preferences file. One is whether to use merged requests, defaulting to true; the other is the
 * cache flush interval, defaulting to 10. A fetch error leaves the previously stored values
 * unchanged.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;

class ConfigUpdateCallback implements IConfigureCenter.ConfigFetchCallback {
    final BundleRequestCache cache;

    ConfigUpdateCallback(BundleRequestCache cache) {
        this.cache = cache;
    }

    @Override
    public void onUpdateSuccess() {
        //做一些普通配置的使用
        boolean useMergedRequest = ConfigureCenter.getInstance().getBool("android",
                "useMergedRequest", true);
        Context context = BaseApplication.getMyApplicationContext();
        // The file name includes the app version code, so each app version reads its own copy, and
        // multi-process mode lets other processes read the values.
        SharedPreferences sharedPreferences = context.getSharedPreferences("plugin_share_file" + DeviceUtil.getAppVersionCode(context), Context.MODE_MULTI_PROCESS);
        sharedPreferences.edit().putBoolean("use_merged_request", useMergedRequest).apply();

        //缓存刷新的间隔时间
        int intervalInConfigureCenter = ConfigureCenter.getInstance().getInt("android",
                "flushCacheInterval", 10);
        // The interval is stored exactly as read, with no range check, so a zero or negative value
        // is saved unchanged.
        sharedPreferences.edit().putInt("flush_cache_interval", intervalInConfigureCenter).apply();
    }

    @Override
    public void onRequestError() {
    }
}
