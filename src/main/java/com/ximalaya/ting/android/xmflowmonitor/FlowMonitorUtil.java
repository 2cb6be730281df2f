/*
 * Has only a private constructor, so it cannot be instantiated from outside.
 */
package com.ximalaya.ting.android.xmflowmonitor;

public final class FlowMonitorUtil {

    private FlowMonitorUtil() {
    }
}
