/*
 * Listener that ViewLineFloatPage hands to HotChartManager. Once data arrives, it re-reads the
 * trend values for the page's stored ids and date labels and draws them; on failure it shows a
 * long toast.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.widget.Toast;

class DataLoadCallback implements HotChartManager.HotChartListener {

    final ViewLineFloatPage page;

    DataLoadCallback(ViewLineFloatPage page) {
        this.page = page;
    }

    @Override
    public void onDataLoaded() {
        int[] values = HotChartManager.getTrendValues(page.isPv, page.pageMetaId, page.metaId, page.dateLabels);
        page.drawChart(values);
    }

    @Override
    public void onLoadFailed() {
        Toast.makeText(page.getContext(), "加载数据失败！", Toast.LENGTH_LONG).show();
    }
}
