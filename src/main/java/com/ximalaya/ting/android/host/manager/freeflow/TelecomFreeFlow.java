/*
 * An IFreeFlow for one carrier in which none of the methods turns free flow on. The order check
 * stores a not-ordered status for today and removes free flow from the service, the proxy request
 * only logs, the config asks for no proxy, and headers are copied from the request itself.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.httputil.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * China Telecom: the app has no way to ask Telecom about a free-flow order, so its users count as
 * not ordered and free flow stays off.
 */
class TelecomFreeFlow implements IFreeFlow {
    public static final String CARRIER_NAME = "Telecom";

    final Context context;
    final FreeFlowService freeFlowService;

    TelecomFreeFlow(Context context, FreeFlowService freeFlowService) {
        this.context = context;
        this.freeFlowService = freeFlowService;
    }

    @Override
    public void getIsOrderFlowPackage(String ip) {
        FreeFlowDataUtil dataUtil = FreeFlowDataUtil.getInstance(context);
        // Status 0 and today's update mark are stored before the service drops free flow.
        dataUtil.setOrderStatus(0);
        dataUtil.setUpdateOrderStatusToday();
        freeFlowService.removeFreeFlow();
    }

    @Override
    public void requestProxyServerInfo() {
        FreeFlowService.logMessage(CARRIER_NAME, " no proxy without an order");
    }

    @Override
    public Config createConfig() {
        Config config = new Config();
        // With useProxy false, connections built from this config are not routed through a proxy.
        config.useProxy = false;
        return config;
    }

    @Override
    public Map<String, String> getHeader(HttpRequestSnapshot snapshot) {
        // Returns a new map every call, empty rather than null when the snapshot or its headers
        // are null. A header with several values keeps only the last, e.g. Accept [a, b] gives
        // Accept=b; entries with a null or empty value list are left out.
        Map<String, String> headers = new HashMap<>();
        if (snapshot != null && snapshot.requestHeaders != null) {
            for (Map.Entry<String, List<String>> entry : snapshot.requestHeaders.entrySet()) {
                List<String> values = entry.getValue();
                if (values != null && !values.isEmpty()) {
                    headers.put(entry.getKey(), values.get(values.size() - 1));
                }
            }
        }
        return headers;
    }
}
