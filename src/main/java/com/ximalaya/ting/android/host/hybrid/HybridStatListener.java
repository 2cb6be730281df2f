/*
 * Forwards hybrid statistics events, with their custom fields, to the host application's
 * statistics recorder.
 */
package com.ximalaya.ting.android.host.hybrid;

import com.ximalaya.ting.android.host.hybridviewmodule.HybridViewApplication;
import com.ximalaya.ting.android.hybridview.service.StatService;

import java.util.Map;

public class HybridStatListener implements StatService.StatListener {

    @Override
    public void toStat(String log, Map<String, Object> custom) {
        HybridViewApplication.statistics().recordEvent(log, custom);
    }

}
