/*
 * An accessibility service that only writes each received event to the log and does nothing when
 * interrupted.
 */
package com.ximalaya.ting.android.xmpointtrace.autocheck;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.ximalaya.ting.android.xmtrace.util.Logger2;

public class AutoCheckService extends AccessibilityService {

    String TAG = "AutoCheckService";

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Logs the event's full toString on every event, with no filtering by type.
        Logger2.log(TAG,"onAccessibilityEvent: " + event.toString());
    }

    @Override
    public void onInterrupt() {

    }
}
