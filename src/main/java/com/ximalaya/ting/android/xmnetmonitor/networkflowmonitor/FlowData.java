package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import java.util.List;

/**
 * Traffic counted over one window: the total bytes, the received and sent bytes split by mobile
 * and wifi, and, for the http monitor, the bytes per url. Gson writes the public fields as they
 * are.
 */
public class FlowData {

    public long totalCost;
    public FlowCostWithNetType totalSendCost;
    public FlowCostWithNetType totalReceiveCost;
    public List<FlowUrlFlowData> data;

    /** Bytes on mobile and on wifi. */
    public static class FlowCostWithNetType {
        public long mobile;
        public long wifi;
    }

    /** Bytes of one url (or domain/path) on one network type. requestType 1 is download/upload. */
    public static class FlowUrlFlowData {
        public String url;
        public String netType;
        public long receiveCost;
        public long sendCost;
        public int requestType;
    }
}
