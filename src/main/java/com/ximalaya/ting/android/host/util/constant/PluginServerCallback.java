/*
 * Handles the result of a configuration fetch. On success it reads the "newPluginServer" switch
 * from the "android" group, defaulting to false, and stores it in a SharedPreferences file whose
 * name includes the app version code, so each app version keeps its own value; a failed fetch
 * leaves the stored value as it was.
 */
package com.ximalaya.ting.android.host.util.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;

class PluginServerCallback implements IConfigureCenter.ConfigFetchCallback {
    final UrlConstants urlConstants;

    PluginServerCallback(UrlConstants urlConstants){
        this.urlConstants = urlConstants;
    }

    @Override
    public void onUpdateSuccess() {
        // 保存是否使用新的插件服务器
        ConfigureCenter configureCenter = ConfigureCenter.getInstance();
        boolean isNeedNewPluginServer = configureCenter.getBool("android", "newPluginServer", false);
        // Multi-process mode makes other processes reload this file instead of reading a stale
        // copy of the flag.
        SharedPreferences sharedPreferences = BaseApplication.getMyApplicationContext().getSharedPreferences("plugin_share_file" + DeviceUtil.getAppVersionCode(BaseApplication.getMyApplicationContext()), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        sharedPreferences.edit().putBoolean("use_new_plugin_server", isNeedNewPluginServer).apply();
    }

    @Override
    public void onRequestError() {

    }
}
