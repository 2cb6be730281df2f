/*
 * Gives jssdk pages the statistic actions by reusing the two classes StatisticProvider registers,
 * under the same names.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.statistic;

import com.ximalaya.ting.android.host.hybrid.provider.statistic.TrackerStatisticAction;
import com.ximalaya.ting.android.host.hybrid.provider.statistic.addLogAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "statistic" 服务：埋点统计和日志。
 */
public class JsSdkStatisticProvider extends BaseJsSdkProvider {

    public JsSdkStatisticProvider() {
        super();
        addAction("trackerStatistic", TrackerStatisticAction.class);
        // addLogAction is the class name exactly as it is declared in provider.statistic.
        addAction("addLog", addLogAction.class);
    }
}
