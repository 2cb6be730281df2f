/*
 * Adds up the byte counts of HTTP requests passed to recordUrlFlow. It keeps a grand total,
 * receive and send sums split by mobile and wifi, and a pending list of per-URL entries. init must
 * run first: recordUrlFlow ignores every call until initialized is set, and init also registers a
 * listener with NetWorkStatusManager. getFlowData or generateFlowData returns the sums as a
 * FlowData and zeroes the counters and the list, so each report covers only the traffic since the
 * previous one. release removes the listener, and recording stops until init runs again.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmnetmonitor.core.NetWorkStatusManager;
import com.ximalaya.ting.android.xmnetmonitor.core.UrlHelper;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控通过Okhttp近端上报过的请求流量
 */
public class HttpFlowMonitor implements ICountFlowData {
    /**
     * Holder idiom: the instance is built when getInstance first loads this nested class, and
     * class initialisation guarantees it is built once.
     */
    private final static class InstanceHolder {
        private static HttpFlowMonitor instance = new HttpFlowMonitor();
    }

    public static HttpFlowMonitor getInstance() {
        return InstanceHolder.instance;
    }

    private HttpFlowMonitor() {
    }

    private Context context;
    private long totalCost;
    private long mobileReceiveCost;
    private long wifiReceiveCost;
    private long mobileSendCost;
    private long wifiSendCost;
    //urlFlow 最大的数据流量,默认1mb  单位MB
    private int urlThresholdMb = 1;

    /**
     * Values below 1 are ignored, so the threshold never drops under 1 MB.
     */
    public void setUrlThresholdMb(int threshold) {
        if (threshold >= 1) {
            urlThresholdMb = threshold;
        }
    }

    /**
     * Per-URL entries waiting for the next report, emptied by generateFlowData. Entries under the
     * threshold are merged by key and network type, while larger requests each get their own
     * entry.
     */
    private final List<FlowData.FlowUrlFlowData> pendingUrlFlows = new ArrayList<>();

    //统计url变量缓存总大小
    private long cachedUrlBytes;

    private boolean initialized;

    private NetWorkStatusManager.INetStateChangeListener netStateListener = new NetStateChangeListener(this);

    /**
     * Sum of the encoded lengths, in the platform default charset, of every key added to
     * pendingUrlFlows since the last report.
     */
    long getCachedUrlBytes() {
        return cachedUrlBytes;
    }

    //带netType流量需要指定当前关联的网络类型
    String netType;

    /**
     * @param domain               域名
     * @param url                  带参请求完整url
     * @param path                 请求路径
     * @param receiveCost          接收字节数
     * @param sendCost             发送字节数
     * @param isDownloadOrUploadApi 是否为下载/上传请求,为true时requestType记为1
     */
    void recordUrlFlow(String domain, String url, String path, long receiveCost, long sendCost, boolean isDownloadOrUploadApi) {
        XmLogger2.log("UseHttpEventListenerApi",domain+"  "+url+"  "+ path +" "+receiveCost +"  "+sendCost+"  "+ initialized);
        // Each early return below drops the request completely, so it touches neither the totals
        // nor the list.
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (receiveCost == 0 && sendCost == 0) {
            //没有流量跳过
            return;
        }

        if (TextUtils.isEmpty(domain) || UrlHelper.isIgnoredDomain(domain)) {
            //域名为空或被过滤时不统计
            return;
        }

        //网络类型为"notnet"时重新获取当前网络类型
        if ("notnet".equals(netType)) {
            // A cached "notnet" is checked again so traffic is not lost after a reconnect. When
            // connected through neither mobile nor wifi, netType stays "notnet" and the request is
            // dropped just below.
            if (NetworkType.isConnected(context)) {
                if (NetworkType.isMobileNetwork(context)) {
                    netType = "mobile";
                } else if (NetworkType.isWifiNetwork(context)) {
                    netType = "wifi";
                }
            } else {
                netType = "notnet";
            }
        }

        //网络类型无效时不统计
        if (TextUtils.isEmpty(netType) || "notnet".equals(netType)) {
            // netType is null when init found a connection that was neither mobile nor wifi and
            // nothing has set it since.
            XmLogger2.log("UseHttpEventListenerApi","netType in valid " + url);
            return;
        }

        //总的流量数据
        totalCost += receiveCost;
        totalCost += sendCost;

        //分网络类型
        if ("mobile".equals(netType)) {
            // The grand total was already raised, so a netType other than mobile or wifi counts
            // toward totalCost but toward neither per-network sum.
            mobileReceiveCost += receiveCost;
            mobileSendCost += sendCost;
        } else if ("wifi".equals(netType)) {
            wifiReceiveCost += receiveCost;
            wifiSendCost += sendCost;
        }

        // True when the request's combined bytes are below the threshold. Example with the default
        // of 1: 600000 received plus 500000 sent is 1100000, which is not below 1048576, so this
        // is false and the full url becomes the key.
        boolean singleFlowReached = (receiveCost + sendCost) < urlThresholdMb * 1024 * 1024;
        //未超过阈值时按域名+路径聚合,否则使用完整url
        String flowUrl = singleFlowReached ? domain + "/" + path : url;
        if (TextUtils.isEmpty(flowUrl)) {
            XmLogger2.log("UseHttpEventListenerApi","flowUrl is null "+url);
            return;
        }
        XmLogger2.log("UseHttpEventListenerApi","valid url "+flowUrl);
        FlowData.FlowUrlFlowData flowUrlFlowData = new FlowData.FlowUrlFlowData();

        if (singleFlowReached) {
            boolean found = false;
            // Linear scan in which a match needs both the same key and the same network type, so
            // one path used over mobile and wifi keeps two entries.
            for (FlowData.FlowUrlFlowData pendingUrlFlow : pendingUrlFlows) {
                if (flowUrl.equals(pendingUrlFlow.url) && pendingUrlFlow.netType.equals(netType)) {
                    pendingUrlFlow.receiveCost += receiveCost;
                    pendingUrlFlow.sendCost += sendCost;
                    found = true;
                    break;
                }
            }
            if (!found) {
                // Only a newly added key grows cachedUrlBytes; merging into an existing entry
                // leaves it unchanged.
                cachedUrlBytes += flowUrl.getBytes().length;
                flowUrlFlowData.url = flowUrl;

                if (isDownloadOrUploadApi) {
                    // requestType is set only when the entry is created, so a later merged request
                    // cannot change it.
                    flowUrlFlowData.requestType = 1;
                } else {
                    flowUrlFlowData.requestType = 0;
                }

                flowUrlFlowData.receiveCost = receiveCost;
                flowUrlFlowData.sendCost = sendCost;
                flowUrlFlowData.netType = netType;
                pendingUrlFlows.add(flowUrlFlowData);
            }
        } else {
            //超过阈值的请求单独记录
            cachedUrlBytes += flowUrl.getBytes().length;
            // Over-threshold requests are appended without searching for a match, so repeated
            // calls to the same url give separate entries.
            flowUrlFlowData.url = flowUrl;

            flowUrlFlowData.receiveCost = receiveCost;
            flowUrlFlowData.sendCost = sendCost;
            flowUrlFlowData.netType = netType;

            if (isDownloadOrUploadApi) {
                flowUrlFlowData.requestType = 1;
            } else {
                flowUrlFlowData.requestType = 0;
            }
            pendingUrlFlows.add(flowUrlFlowData);
        }
    }


    @Override
    public void initFlowData() {
    }

    @Override
    public void init(Context context) {
        if (context == null) {
            return;
        }
        if (initialized) {
            return;
        }

        // The context is kept for the network re-check that recordUrlFlow does while netType is
        // "notnet".
        this.context = context;
        initialized = true;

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
    public FlowData getFlowData() {
        // A zero total means no traffic since the last reset, and the caller gets null; otherwise
        // the snapshot also resets everything.
        if (totalCost == 0) {
            return null;
        } else {
            FlowData flowData = generateFlowData();
            return flowData;
        }
    }

    @Override
    public synchronized FlowData generateFlowData() {
        FlowData data = new FlowData();
        data.totalCost = totalCost;
        data.totalReceiveCost = new FlowData.FlowCostWithNetType();
        data.totalReceiveCost.mobile = mobileReceiveCost;
        data.totalReceiveCost.wifi = wifiReceiveCost;
        data.totalSendCost = new FlowData.FlowCostWithNetType();
        data.totalSendCost.mobile = mobileSendCost;
        data.totalSendCost.wifi = wifiSendCost;
        // The list is copied before it is cleared so the returned FlowData keeps its entries;
        // clearing first would hand out an empty list.
        data.data = new ArrayList<>(pendingUrlFlows);
        pendingUrlFlows.clear();
        totalCost = 0;
        mobileReceiveCost = 0;
        wifiReceiveCost = 0;
        mobileSendCost = 0;
        wifiSendCost = 0;
        cachedUrlBytes = 0;
        return data;
    }

    @Override
    public void release() {
        if (initialized) {
            // Counters and pending entries are kept, and a later init registers again and resumes
            // recording.
            NetWorkStatusManager.getInstance().removeListener(netStateListener);
            initialized = false;
        }
    }
}
