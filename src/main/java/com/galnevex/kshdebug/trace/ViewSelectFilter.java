/*
 * Filter registered while the float's view check is on. A view that ViewUtils reports as
 * traceable, or as a traceable item, is passed to the float's selectView and gets false; any other
 * view gets true.
 */
package com.galnevex.kshdebug.trace;

import android.view.View;

import com.ximalaya.commonaspectj.ViewFilter;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;

class ViewSelectFilter implements ViewFilter {

    final TraceInfoFloat traceInfoFloat;

    ViewSelectFilter(TraceInfoFloat traceInfoFloat) {
        this.traceInfoFloat = traceInfoFloat;
    }

    @Override
    public boolean accept(View view) {
        if (ViewUtils.isTraceableView(view) || ViewUtils.isTraceableItem(view)) {
            traceInfoFloat.selectView(view);
            return false;
        }
        return true;
    }
}
