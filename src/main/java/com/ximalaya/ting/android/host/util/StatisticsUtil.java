package com.ximalaya.ting.android.host.util;

import com.ximalaya.ting.android.host.xdcs.usertracker.UserTrackingUtil;
import com.ximalaya.ting.android.opensdk.model.xdcs.XdcsEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts an event given by its properties with the statistics server (batched by
 * UserTrackingUtil).
 */
public class StatisticsUtil {

    public static void report(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        XdcsEvent event = new XdcsEvent();
        event.props = new HashMap<>(params);
        event.setTs(System.currentTimeMillis());
        UserTrackingUtil.getInstance().addEvent(event);
    }
}
