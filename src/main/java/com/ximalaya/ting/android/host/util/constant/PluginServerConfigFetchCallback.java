/*
 * When the remote configuration update succeeds, reads the android group's use_new_plugin_server
 * switch, taking true when it is absent, and stores it in a multi-process preferences file. A
 * failed request leaves the stored value as it was.
 */
package com.ximalaya.ting.android.host.util.constant;

import android.content.Context;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;

/**
 * The remote configuration came: whether to use the new plugin server is kept for the next start
 * (UrlConstants reads it once per run).
 */
class PluginServerConfigFetchCallback implements IConfigureCenter.ConfigFetchCallback {
    final UrlConstants urlConstants;

    PluginServerConfigFetchCallback(UrlConstants urlConstants) {
        this.urlConstants = urlConstants;
    }

    @Override
    public void onUpdateSuccess() {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null) {
            return;
        }
        boolean useNew = ConfigureCenter.getInstance().getBool("android", "use_new_plugin_server", true);
        // The file name carries the app's version code, so each installed version reads and writes
        // its own copy of the switch.
        context.getSharedPreferences("plugin_share_file" + DeviceUtil.getAppVersionCode(context), Context.MODE_MULTI_PROCESS)
                .edit().putBoolean("use_new_plugin_server", useNew).apply();
    }

    @Override
    public void onRequestError() {
    }
}
