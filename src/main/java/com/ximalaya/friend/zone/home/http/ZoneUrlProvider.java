/*
 * Builds the endpoint URLs for the circle home requests by appending fixed paths to getHomeUrl
 * from ConchUrlConstants, through one lazily created shared instance. The four GET endpoints add
 * the current time in milliseconds as a final path segment, so calls in different milliseconds
 * give different URLs. The sign and join POST endpoints have no such suffix.
 */
package com.ximalaya.friend.zone.home.http;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;

public class ZoneUrlProvider extends ConchUrlConstants {
    private static volatile ZoneUrlProvider mInstance;

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the second null check inside the lock stops two threads from each creating one.
     */
    public static ZoneUrlProvider getInstance() {
        if (mInstance == null) {
            synchronized (ZoneUrlProvider.class) {
                if (mInstance == null) {
                    mInstance = new ZoneUrlProvider();
                }
            }
        }
        return mInstance;
    }

    public String getSignUrl() {
        return getHomeUrl() + "/circle/sign/v1";
    }

    public String getDetailInfoUrl() {
        return getHomeUrl() + "/circle/detail/info/v1/" + System.currentTimeMillis();
    }

    public String getTopInfoUrl() {
        return getHomeUrl() + "/circle/top/info/v1/" + System.currentTimeMillis();
    }

    public String getFeedUrl() {
        return getHomeUrl() + "/circle/tab/feeds/v1/" + System.currentTimeMillis();
    }

    public String getSignDetailUrl() {
        return getHomeUrl() + "/circle/sign/detail/v1/" + System.currentTimeMillis();
    }

    public String getJoinUrl() {
        return getHomeUrl() + "/circle/join/v1";
    }

}
