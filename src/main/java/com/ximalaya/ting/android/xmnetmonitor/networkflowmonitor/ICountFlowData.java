package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import android.content.Context;

/**
 * A traffic counter: init starts counting, getFlowData hands over what was counted since the last
 * call (or null), generateFlowData builds the data from the counters, release stops counting.
 */
public interface ICountFlowData {

    void init(Context context);

    void initFlowData();

    FlowData getFlowData();

    FlowData generateFlowData();

    void release();
}
