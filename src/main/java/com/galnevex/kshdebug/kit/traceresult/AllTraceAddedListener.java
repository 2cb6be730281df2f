/*
 * Passes each new trace result to ShowAllKshTraceFloatPage's adapter and scrolls to the newest
 * row.
 */
package com.galnevex.kshdebug.kit.traceresult;

import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.ui.model.TraceResult;

class AllTraceAddedListener implements TraceDebugManager.TraceResultCallback {
    final ShowAllKshTraceFloatPage page;

    AllTraceAddedListener(ShowAllKshTraceFloatPage page) {
        this.page = page;
    }

    @Override
    public void onTraceResult(TraceResult result) {
        // Does nothing until bindPageViews has set traces and adapter.
        if (page.traces != null) {
            if (page.adapter != null) {
                page.adapter.addTrace(result);
                // traces is the list the adapter was built with, so size() - 1 is the row addTrace
                // just appended.
                page.recyclerView.smoothScrollToPosition(page.traces.size() - 1);
            }
        }
    }
}
