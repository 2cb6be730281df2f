/*
 * Callback for hot chart data loads on the setting bar page, showing its stats or a failure toast.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.widget.Toast;

class PageStatsLoadCallback implements HotChartManager.HotChartListener {
    final HotViewSettingBarFloatPage page;

    PageStatsLoadCallback(HotViewSettingBarFloatPage page) {
        this.page = page;
    }

    @Override
    public void onDataLoaded() {
        // A null result from buildQueryParams starts another load with the dates of the current
        // mode instead of showing stats; single-day mode passes oneDate as both bounds.
        HotChartManager.HotChartData hotChartData = page.buildQueryParams();
        if (hotChartData == null) {
            if (page.rangeMode) {
                page.loadMetaIds(page.startDate, page.endDate);
            } else {
                page.loadMetaIds(page.oneDate, page.oneDate);
            }
            return;
        }
        page.showPageStats(hotChartData);
    }

    @Override
    public void onLoadFailed() {
        // A page with no context skips the failure toast.
        if (page.getContext() == null) return;
        Toast.makeText(page.getContext(), "加载数据失败！", Toast.LENGTH_LONG).show();
    }
}
