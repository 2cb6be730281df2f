/*
 * Reports connectivity broadcasts to the monitor's callback as two flags, and only when the
 * network category differs from the one last stored on the monitor. The first flag is false only
 * for NETWORKTYPE_INVALID, and the second is true only for NETWORKTYPE_WIFI. Each reported change
 * is also logged under the monitor's tag.
 */
package com.ximalaya.ting.android.live.common.lib.utils.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class NetworkReceiver extends BroadcastReceiver {
    final PhoneCallNetworkAndHeadSetStateMonitor monitor;

    NetworkReceiver(PhoneCallNetworkAndHeadSetStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // registerNetworkReceiver seeds the stored category, so a broadcast that arrives right
        // after registration with an unchanged category is dropped.
        NetworkType.NetworkCategory curNetworkType = NetworkType.getNetworkType4(context);
        // 网络类型未变化时忽略
        if (monitor.networkType == curNetworkType) {
            return;
        }
        // The category is stored before the callback runs, and even when no callback is set, so
        // the same category is never reported twice in a row.
        monitor.networkType = curNetworkType;
        if (curNetworkType == NetworkType.NetworkCategory.NETWORKTYPE_INVALID) {
            // 离线状态，无网络
            if (monitor.callback != null) {
                monitor.callback.onNetWorkChange(false, false);
            }
            XmLogger2.log("PhoneCallNetworkAndHeadSetStateMonitor", "NetWork : NETWORKTYPE_INVALID");
        } else {
            if (curNetworkType == NetworkType.NetworkCategory.NETWORKTYPE_WIFI) {
                // WiFi状态
                if (monitor.callback != null) {
                    monitor.callback.onNetWorkChange(true, true);
                }
                XmLogger2.log("PhoneCallNetworkAndHeadSetStateMonitor", "NetWork : NETWORKTYPE_WIFI");
            } else if (curNetworkType == NetworkType.NetworkCategory.NETWORKTYPE_WAP
                    || curNetworkType == NetworkType.NetworkCategory.NETWORKTYPE_2G
                    || curNetworkType == NetworkType.NetworkCategory.NETWORKTYPE_3G) {
                // 移动网络状态
                if (monitor.callback != null) {
                    monitor.callback.onNetWorkChange(true, false);
                }
                XmLogger2.log("PhoneCallNetworkAndHeadSetStateMonitor", "NetWork : MOBILE");
            } else {
                // 其他联网方式
                if (monitor.callback != null) {
                    // Mobile and other categories send the same flags, true and false; they differ
                    // only in the log text.
                    monitor.callback.onNetWorkChange(true, false);
                }
                XmLogger2.log("PhoneCallNetworkAndHeadSetStateMonitor", "NetWork : OTHERS");
            }
        }
    }
}
