/*
 * Two static entry points: one asks FireworkApi to refresh its data, the other asks XMTraceApi to
 * schedule a delayed check.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

public class TraceFireworkHelper {

    public static void initFirework() {
        FireworkApi.getInstance().requestRefreshData();
    }

    public static void initTrace() {
        XMTraceApi.getInstance().scheduleDelayedCheck();
    }
}
