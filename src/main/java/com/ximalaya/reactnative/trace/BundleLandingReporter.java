/*
 * Sends a single "bundleLanded" statistics event for a bundle load: setters collect bundle name,
 * version and framework flag, and the first call to succeed or fail sends the event. Later calls
 * are ignored, so a failure after a success, or the reverse, is never reported.
 */
package com.ximalaya.reactnative.trace;

import com.ximalaya.reactnative.statistics.StatisticsManager;

import java.util.HashMap;

public class BundleLandingReporter {
    private boolean errorFramework;
    private String bundleName;
    private String version;
    private String errorMsg;
    private boolean reported;

    public void setErrorFramework(boolean errorFramework) {
        this.errorFramework = errorFramework;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private void report(boolean success) {
        if (reported) {
            return;
        }
        reported = true;
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("bundle", bundleName);
        properties.put("version", version);
        // Error fields appear only on failure; the framework flag keeps whatever was last set,
        // false by default.
        if (!success) {
            properties.put("errorframework", errorFramework);
            properties.put("errormsg", errorMsg);
        }
        properties.put("suc", success);
        StatisticsManager.getInstance().trackEvent("bundleLanded", properties);
    }

    public synchronized void succeed() {
        report(true);
    }

    /**
     * The message is stored even when an event was already sent, but it is not reported then.
     */
    public synchronized void fail(String msg) {
        errorMsg = msg;
        report(false);
    }
}
