/*
 * Gives hybrid pages the statistic actions; JsSdkStatisticProvider pairs the same two names with
 * these same two classes.
 */
package com.ximalaya.ting.android.host.hybrid.provider.statistic;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * "statistic" 服务：埋点统计和日志。
 */
public class StatisticProvider extends ActionProvider {

    public StatisticProvider() {
        super();
        addAction("trackerStatistic", TrackerStatisticAction.class);
        addAction("addLog", addLogAction.class);
    }
}
