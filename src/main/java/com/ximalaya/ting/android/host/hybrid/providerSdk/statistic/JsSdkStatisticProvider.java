package com.ximalaya.ting.android.host.hybrid.providerSdk.statistic;

import com.ximalaya.ting.android.host.hybrid.provider.statistic.TrackerStatisticAction;
import com.ximalaya.ting.android.host.hybrid.provider.statistic.addLogAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "statistic" actions: the same as the page's statistic provider.
 */
public class JsSdkStatisticProvider extends BaseJsSdkProvider {

    public JsSdkStatisticProvider() {
        addAction("tracker", TrackerStatisticAction.class);
        addAction("addLog", addLogAction.class);
    }
}
