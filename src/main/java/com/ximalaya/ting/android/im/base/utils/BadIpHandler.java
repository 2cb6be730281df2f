/*
 * Keeps a shared record of hosts marked as bad, each with the time it was marked, and uses it to
 * filter candidate address lists. A marked host is left out until more than RETRY_INTERVAL
 * milliseconds have passed since it was marked. The single instance is created lazily through the
 * holder class. The public map is filled by ImUtils.addBadIp.
 */
package com.ximalaya.ting.android.im.base.utils;

import com.ximalaya.ting.android.im.base.model.HostAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BadIpHandler {
    /**
     * 300000 ms is five minutes.
     */
    public static long RETRY_INTERVAL = 300000;

    public ConcurrentHashMap<String, Long> badIpMap = new ConcurrentHashMap<>();

    private static class SingletonHolder {
        private static final BadIpHandler INSTANCE = new BadIpHandler();
    }

    public static BadIpHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private BadIpHandler() {}

    public List<HostAddress> filterInvalidIp(List<HostAddress> addressList) {
        List<HostAddress> list = new ArrayList<>();
        // A null or empty input gives an empty list, never null.
        if (addressList != null && addressList.size() > 0) {
            for (HostAddress address : addressList) {
                if (badIpMap.containsKey(address.getHost())) {
                    Long lastRetryTime = badIpMap.get(address.getHost());
                    // Entries are never removed and passing this check does not reset the time.
                    // For a host marked at t=0, at t=300000 the difference equals the interval and
                    // the host is still skipped; at t=300001 it is kept again.
                    if (lastRetryTime != null && System.currentTimeMillis() -lastRetryTime > RETRY_INTERVAL) {
                        list.add(address);
                    }
                } else {
                    list.add(address);
                }
            }
        }
        return list;
    }

}
