// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DNSCacheConfig {
    /** The hosts the HTTP-DNS server covers; filled from its init answer. */
    public static List<String> domainSupportList = new CopyOnWriteArrayList<>();

    static final long NO_IDC_STRING_INTERVAL = 10 * 60 * 1000L;

    private long lastNoIdcStringTime;

    public void initCfg(Context context) {
    }

    /**
     * Notes a time at which the answer had no server groups; true when the last such note is long enough ago.
     */
    public synchronized boolean setNoIdcStringTime(long newTime) {
        if (newTime - lastNoIdcStringTime >= NO_IDC_STRING_INTERVAL) {
            lastNoIdcStringTime = newTime;
            return true;
        }
        return false;
    }
}
