/*
 * Builds the badge and grade endpoint URLs by appending fixed paths to service base addresses
 * inherited from LiveApi. The wealth grade URL instead starts from the mobile home address in
 * ConchUrlConstants. One lazily created instance is shared through getInstance.
 */
package com.ximalaya.ting.android.live.common.lib.badges.request;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;

public class LiveUrls extends LiveApi {

    public static LiveUrls getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE the first time this nested class is accessed, which
     * gives thread-safe lazy creation without locking.
     */
    private static class SingletonHolder {
        private static final LiveUrls INSTANCE = new LiveUrls();
    }

    public String getMedalInfoUrl() {
        return getLiveLamiaTagServiceBaseUrl() + "/v1/medalInfo/all";
    }

    public String getPkGradeUrl() {
        return getLivePkServiceBaseUrl() + "/v1/ranking/grade_list";
    }

    public String getFansIconUrl() {
        return getLiveLamiaTagServiceBaseUrl() + "/v2/fans/icon/all";
    }

    public String getDaemonGradeUrl() {
        return getLiveDoomDaemonServiceBaseUrl() + "/v4/daemon/grade/total";
    }

    public String getWealthGradeUrl() {
        return ConchUrlConstants.getInstance().getMobileHomeUrl() + "/dress/v1/wealth_grade/icon/list";
    }
}
