/*
 * Select callback bound to one TraceInfoFloat. It forwards every picked view, null included, to
 * that float's selectView, which shows a toast for null.
 */
package com.galnevex.kshdebug.trace;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.DebugViewHelper;

class ViewSelectListener implements DebugViewHelper.OnViewSelect {


    final TraceInfoFloat traceInfoFloat;


    ViewSelectListener(TraceInfoFloat traceInfoFloat) {
        this.traceInfoFloat = traceInfoFloat;
    }

    @Override
    public void onViewSelect(View view) {
        traceInfoFloat.selectView(view);
    }
}
