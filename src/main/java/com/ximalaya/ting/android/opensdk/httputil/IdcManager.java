/*
 * Tracks how long the app has gone without an IDC string, using the monotonic elapsedRealtime
 * clock, and passes IDC strings on to DNSCache.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.os.SystemClock;

import com.sina.util.dnscache.DNSCache;

class IdcManager {
    private static long sLastNoIdcTime;

    static synchronized void getIdcStringTime() {
        sLastNoIdcTime = 0;
    }

    static synchronized void idcSwitch(String IdcString) {
        DNSCache.getInstance().setIdcString(IdcString);
    }

    /**
     * The first call starts timing; later calls restart it only when DNSCache reports that the
     * elapsed interval was reached, and getIdcStringTime clears it to 0.
     */
    static synchronized void noIdcStringTime() {
        if (sLastNoIdcTime != 0){
            long leaveTime = SystemClock.elapsedRealtime() - sLastNoIdcTime;
            if (DNSCache.getInstance().ifReachNoIdcStringIntervalTime(leaveTime)) {
                sLastNoIdcTime = SystemClock.elapsedRealtime();

            }
        } else {
            sLastNoIdcTime = SystemClock.elapsedRealtime();
        }
    }


}
