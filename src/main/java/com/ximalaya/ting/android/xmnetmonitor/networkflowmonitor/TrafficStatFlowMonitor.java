/*
 * Measures the app's whole traffic from the platform's per-uid TrafficStats counters rather than
 * from single requests. init stores the uid and the current cumulative receive and send counts as
 * a baseline, then registers MobileWifiStateListener. Each update method adds the growth since the
 * baseline to the total and to the bucket of the network in use, then moves the baseline forward.
 * getFlowData settles the current network, returns the sums as FlowData and zeroes them while the
 * baseline carries on, so successive reports do not overlap.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ximalaya.ting.android.xmnetmonitor.core.NetWorkStatusManager;
import com.ximalaya.ting.android.xmutil.NetworkType;

/**
 * 调用接口获取网络流量
 */
public class TrafficStatFlowMonitor implements ICountFlowData {
    private final static class InstanceHolder {
        private static TrafficStatFlowMonitor instance = new TrafficStatFlowMonitor();
    }

    public static TrafficStatFlowMonitor getInstance() {
        return InstanceHolder.instance;
    }

    private TrafficStatFlowMonitor() {
    }

    private int uid;
    public long totalBytes;
    private long mobileReceiveCost;
    private long wifiReceiveCost;
    private long mobileSendCost;
    private long wifiSendCost;
    /**
     * Last counter readings that every delta is measured from; only init and the two update
     * methods move them.
     */
    private long lastRxBytes;
    private long lastTxBytes;

    private boolean initialized;

    String netType;

    // 监听网络状态
    private NetWorkStatusManager.INetStateChangeListener netStateListener = new MobileWifiStateListener(this);

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    final synchronized void updateMobileTraffic() {
        // Example: baseline 1000 received and counter now 1500, so 500 is added to totalBytes and
        // mobileReceiveCost, and the baseline becomes 1500.
        long currentRxBytes = TrafficStats.getUidRxBytes(uid);
        long currentTxBytes = TrafficStats.getUidTxBytes(uid);

        totalBytes += (currentRxBytes - lastRxBytes);
        totalBytes += (currentTxBytes - lastTxBytes);

        mobileReceiveCost += (currentRxBytes - lastRxBytes);
        this.mobileSendCost += (currentTxBytes - lastTxBytes);

        lastRxBytes = currentRxBytes;
        lastTxBytes = currentTxBytes;
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    final synchronized void updateWifiTraffic() {
        long currentRxBytes = TrafficStats.getUidRxBytes(uid);
        long currentTxBytes = TrafficStats.getUidTxBytes(uid);

        totalBytes += (currentRxBytes - lastRxBytes);
        totalBytes += (currentTxBytes - lastTxBytes);

        wifiReceiveCost += (currentRxBytes - lastRxBytes);
        this.wifiSendCost += (currentTxBytes - lastTxBytes);

        lastRxBytes = currentRxBytes;
        lastTxBytes = currentTxBytes;
    }

    @Override
    public synchronized FlowData generateFlowData() {
        FlowData data = new FlowData();
        data.totalReceiveCost = new FlowData.FlowCostWithNetType();
        data.totalReceiveCost.wifi = wifiReceiveCost;
        data.totalReceiveCost.mobile = mobileReceiveCost;
        data.totalSendCost = new FlowData.FlowCostWithNetType();
        data.totalSendCost.wifi = wifiSendCost;
        data.totalSendCost.mobile = mobileSendCost;
        data.totalCost = totalBytes;
        return data;
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    @Override
    public synchronized FlowData getFlowData() {
        // Traffic since the last reading is settled before reporting. When netType is neither
        // mobile nor wifi nothing is settled, and those bytes stay uncounted until an update call
        // reads the counters again.
        if ("mobile".equals(netType)) {
            updateMobileTraffic();
        } else if ("wifi".equals(netType)) {
            updateWifiTraffic();
        }

        // The sums are zeroed in both branches here, whereas generateFlowData on its own leaves
        // them as they are.
        if (totalBytes == 0) {
            initFlowData();
            return null;
        } else {
            FlowData flowData = generateFlowData();
            initFlowData();
            return flowData;
        }
    }

    @Override
    public synchronized void initFlowData() {
        // lastRxBytes and lastTxBytes are not reset, so the next delta starts from the last
        // reading rather than from zero.
        totalBytes = 0;
        wifiReceiveCost = 0;
        wifiSendCost = 0;
        mobileReceiveCost = 0;
        mobileSendCost = 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    @Override
    public void init(Context context) {
        if (context == null) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;

        // getUid falls back to 0 when reading the application info throws.
        uid = this.getUid(context);
        lastRxBytes = TrafficStats.getUidRxBytes(uid);
        lastTxBytes = TrafficStats.getUidTxBytes(uid);

        if (NetworkType.isConnected(context)) {
            if (NetworkType.isMobileNetwork(context)) {
                netType = "mobile";
            } else if (NetworkType.isWifiNetwork(context)) {
                netType = "wifi";
            }
        } else {
            netType = "notnet";
        }

        NetWorkStatusManager.getInstance().addListener(netStateListener);
    }

    @Override
    public void release() {
        if (initialized) {
            NetWorkStatusManager.getInstance().removeListener(netStateListener);
            initialized = false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.DONUT)
    private int getUid(Context paramContext) {
        try {
            return paramContext.getApplicationInfo().uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
