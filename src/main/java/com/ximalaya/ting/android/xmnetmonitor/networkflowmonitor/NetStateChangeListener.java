/*
 * Copies each network-type change reported by NetWorkStatusManager into the netType field of the
 * HttpFlowMonitor it was built with.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import com.ximalaya.ting.android.xmnetmonitor.core.NetWorkStatusManager;

class NetStateChangeListener implements NetWorkStatusManager.INetStateChangeListener {
    final HttpFlowMonitor collector;


    NetStateChangeListener(HttpFlowMonitor collector) {
        this.collector = collector;
    }

    @Override
    public void netStateHasChanged(String netType) {

        collector.netType = netType;
    }
}
