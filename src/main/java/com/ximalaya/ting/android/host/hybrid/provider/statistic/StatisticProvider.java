package com.ximalaya.ting.android.host.hybrid.provider.statistic;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * The page's "statistic" actions: tracking events and adding log lines.
 */
public class StatisticProvider extends ActionProvider {

    public StatisticProvider() {
        addAction("tracker", TrackerStatisticAction.class);
        addAction("addLog", addLogAction.class);
    }
}
