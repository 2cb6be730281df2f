/*
 * Forwards a captured URL and message to the APM module logger as a timestamped
 * NetworkCaptureModel. The call is dropped when either string is empty or when MonitorConfig has
 * no logger.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkcapture;

import android.text.TextUtils;

import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.xmnetmonitor.networkperformance.MonitorConfig;

public class NetworkCaptureLogger {

    private static final String NETWORK_MODULE = "network";
    private static final String APM_GROUP = "apm";
    private static final String CAPTURE_SERVICE = "network_capture";

    public void logCapture(String url, String message) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(message)) {
            // The logger is looked up on every call, so a logger set in MonitorConfig after this
            // object is created is still used.
            IModuleLogger iModuleLogger = MonitorConfig.getInstance().getLogger();
            if (iModuleLogger != null) {
                NetworkCaptureModel networkCaptureModel = new NetworkCaptureModel(url, message);
                iModuleLogger.log(NETWORK_MODULE, APM_GROUP, CAPTURE_SERVICE, networkCaptureModel);
            }
        }
    }
}
