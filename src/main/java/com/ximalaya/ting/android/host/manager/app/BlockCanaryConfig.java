/*
 * Supplies BlockCanary with its settings for the app: the main-thread block threshold in
 * milliseconds, notifications turned on, and report tags made from the network type, a
 * version_channel qualifier and the current user id.
 */
package com.ximalaya.ting.android.host.manager.app;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanaryContext;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;

public class BlockCanaryConfig extends BlockCanaryContext{
    private Context context;
    public BlockCanaryConfig(Context context) {
        this.context = context;
    }
    @Override
    public boolean displayNotification() {
        return true;
    }
    @Override
    public int provideBlockThreshold () {
        // Debug builds read the threshold from the block_canary_threshold preference, which
        // defaults to 500 ms; release builds always use 500 ms.
        if (ConstantsOpenSdk.isDebug) {
            int anInt = SharedPreferencesUtil.getInstance(context).getInt("block_canary_threshold",500);
            return anInt;
        } else {
            return 500;
        }
    }
    @Override
    public String provideNetworkType () {
        return NetworkUtils.getNetworkType(context);
    }
    @Override
    public String provideQualifier () {
        // Joins the version and the APK channel with an underscore; version 6.5 and channel abc
        // give 6.5_abc.
        return DeviceUtil.getVersion(context) + "_" + BaseDeviceUtil.getChannelInApk(context);
    }
    @Override
    public String provideUid () {
        // The user id is turned into a string, so the report always carries a text value.
        return String.valueOf(UserInfoMannage.getUid());
    }
}
