/*
 * Builds the decoration URLs as a process-wide singleton. Most paths hang off getDressBaseUrl,
 * which is the home URL plus /dress, so a change of host applies to all of them at once. The
 * red-point URL instead uses the live treasure service base inherited from LiveApi.
 */
package com.ximalaya.ting.android.live.common.decorate.request;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;

public class DecorateUrlProvider extends LiveApi {

    /**
     * The holder class is loaded on the first call, which gives lazy creation that is thread-safe
     * without locking.
     */
    public static DecorateUrlProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 查询装扮
     */
    public String getQueryUrl() {
        return getDressBaseUrl() + "/v1/query";
    }

    public String getCategoryQueryUrl() {
        return getDressBaseUrl() + "/category/v1/query";
    }

    /**
     * 装扮接口的根地址
     */
    public String getDressBaseUrl() {
        return ConchUrlConstants.getInstance().getHomeUrl() + "/dress";
    }

    /**
     * 佩戴或取下装扮信息
     */
    public String getWearOrTakeOffUrl() {
        return getDressBaseUrl() + "/v1/wearOrTakeOff";
    }

    private static class InstanceHolder {
        private static final DecorateUrlProvider INSTANCE = new DecorateUrlProvider();
    }

    public String getRedPointUrl() {
        // Appending the current time in milliseconds makes the path differ for each call made in a
        // different millisecond.
        return getLiveTreasureServiceBaseUrl() + "/mall/redpoint/" + System.currentTimeMillis();
    }
}
