/*
 * Main-thread handler callback that releases the monitor's worker thread when the delayed release
 * message posted by ReportTask arrives.
 */
package com.ximalaya.ting.android.xmnetmonitor.im;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

class ReleaseMessageCallback implements Handler.Callback {

    final PersistentConnectionMonitor monitor;

    ReleaseMessageCallback(PersistentConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == PersistentConnectionMonitor.RELEASE_WHAT && msg.obj == PersistentConnectionMonitor.RELEASE_TOKEN) {
            if (monitor.debug) {
                Log.d(IMNetworkModule.MODULE_NAME, "report thread is release from main");
            }
            monitor.release();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}
