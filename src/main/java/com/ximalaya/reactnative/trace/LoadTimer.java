/*
 * Measures how long a bundle load takes and reports it as a "loadBundle" event once both the
 * framework end and the runloop end are marked, in either order; the second mark triggers the
 * report and then resets the timing state. The bundle must be set before then, because a report
 * reads its name and version.
 */
package com.ximalaya.reactnative.trace;

import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.statistics.StatisticsManager;

import java.util.HashMap;

public class LoadTimer {
    private long startTime = -1;
    private long frameworkEndTime = -1;
    private long runloopEndTime = -1;
    private boolean direct = true;
    private RNBundle bundle;
    private boolean frameworkLoaded = false;

    private void reportLoad() {
        // A start never marked, or marked at zero or below, skips the event while still resetting.
        // Example: start 1000, framework end 1300, runloop end 1800 give frameworkrunloop 300 and
        // runloop 800.
        if (startTime > 0) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("bundle", bundle.getBundleName());
            properties.put("version", bundle.getVersion());
            properties.put("frameworkrunloop", frameworkEndTime - startTime);
            properties.put("runloop", runloopEndTime - startTime);
            properties.put("isDirect", direct);
            StatisticsManager.getInstance().trackEvent("loadBundle", properties);
        }
        reset();
    }

    public void markStart(long startTime) {
        // Only the first start since the last reset counts, so later marks cannot shorten the
        // measured time.
        if (this.startTime < 0) {
            this.startTime = startTime;
        }
    }

    public void markRunloopEnd() {
        runloopEndTime = System.currentTimeMillis();
        if (frameworkLoaded) {
            reportLoad();
        }
    }

    /**
     * The bundle is not cleared, so it carries over to the next measurement.
     */
    public void reset() {
        startTime = -1;
        frameworkEndTime = -1;
        runloopEndTime = -1;
        direct = true;
        frameworkLoaded = false;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public void setBundle(RNBundle bundle) {
        this.bundle = bundle;
    }

    public void markFrameworkEnd() {
        frameworkLoaded = true;
        frameworkEndTime = System.currentTimeMillis();
        if (runloopEndTime > 0) {
            reportLoad();
        }
    }
}
