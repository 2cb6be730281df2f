/*
 * Receives the trace entries collected off the main thread and, on the main thread, paints heat
 * overlays for them using the hot chart data it was built with.
 */
package com.galnevex.kshdebug.ui.layoutforground;

import com.ximalaya.ting.android.xmtrace.util.Logger2;
import com.galnevex.kshdebug.kit.hotchart.HotChartManager;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

final class ForegroundListSubscriber extends DisposableObserver<List<ViewForegroundFrameLayout.ViewTraceEntry>> {

    final HotChartManager.HotChartData hotChart;

    ForegroundListSubscriber(HotChartManager.HotChartData hotChart) {
        this.hotChart = hotChart;
    }

    @Override
    public void onError(Throwable e) {
        // Logs only; no overlays are drawn for this pass.
        Logger2.error("", e.getMessage());
    }

    @Override
    public void onNext(List<ViewForegroundFrameLayout.ViewTraceEntry> viewTraceEntries) {
        // Runs on the main thread, where changing view foregrounds is allowed.
        ViewForegroundFrameLayout.applyTrackForegrounds(viewTraceEntries, hotChart);
    }

    /**
     * No completion work is needed, because the entries are applied in onNext() as they arrive.
     */
    @Override
    public void onComplete() {
        ;
    }
}
