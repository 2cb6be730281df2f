/*
 * Network-change callback for TrafficStatFlowMonitor. Just before the monitor's netType is
 * switched, it credits the traffic read so far to the network being left, so bytes land in the
 * right mobile or wifi bucket.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.ximalaya.ting.android.xmnetmonitor.core.NetWorkStatusManager;

/**
 * 网络切换时,结算上一个网络的流量并更新当前网络类型
 */
class MobileWifiStateListener implements NetWorkStatusManager.INetStateChangeListener
{
    final TrafficStatFlowMonitor monitor;

    MobileWifiStateListener(TrafficStatFlowMonitor monitor){
        this.monitor = monitor;
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    @Override
    public void netStateHasChanged(String netType) {
        // An empty new or previous type leaves the monitor untouched. Leaving a type other than
        // mobile or wifi credits nothing, and those bytes wait for the next update call.
        if (!TextUtils.isEmpty(netType) && !TextUtils.isEmpty(monitor.netType)) {
            // 监听上一个网络变化，获取上一个网络流量
            if ("mobile".equals(monitor.netType)) {
                if (!"mobile".equals(netType)) {
                    monitor.updateMobileTraffic();
                }
            } else if ("wifi".equals(monitor.netType)) {
                if (!"wifi".equals(netType)) {
                    monitor.updateWifiTraffic();
                }
            }
            monitor.netType = netType;
        }
    }
}
