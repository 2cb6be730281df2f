/*
 * Debug kit entry for the hot chart: enabling opens it through PageEvents, while disabling does
 * nothing. Icon, description and kit id all return 0, and the name is a string resource.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.kit.DebugKit;
import com.galnevex.kshdebug.ui.base.PageEvents;

public class HotChartKit implements DebugKit {
    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getName() {
        return R.string.dk_ksh_view_trace_hot_chart;
    }

    @Override
    public int getDescription() {
        return 0;
    }

    @Override
    public int getKitId() {
        return 0;
    }

    @Override
    public void onEnable(Context context) {
        PageEvents.openHotChart();
    }

    @Override
    public void onDisable(Context context) {

    }

}
