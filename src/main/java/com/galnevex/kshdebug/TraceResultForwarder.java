package com.galnevex.kshdebug;

import com.galnevex.kshdebug.ui.model.TraceResult;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.model.UploadEvent;

import java.util.ArrayList;

/**
 * Turns each trace the trace API sends into a TraceResult, keeps it in the result list and hands it
 * to the result callbacks (on the main thread).
 */
class TraceResultForwarder implements XMTraceApi.OnTraceResultListener {

    @Override
    public void onResult(UploadEvent uploadEvent) {
        final TraceResult result = new TraceResult();
        result.metaId = uploadEvent.metaId;
        result.cid = uploadEvent.cid;
        result.serviceId = uploadEvent.serviceId;
        result.props = uploadEvent.props == null ? null : String.valueOf(uploadEvent.props);
        result.gres = uploadEvent.greses == null ? null : String.valueOf(uploadEvent.greses);
        result.codeTrace = uploadEvent.isManual;
        TraceDebugManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TraceDebugManager.traceResults.add(result);
                for (TraceDebugManager.TraceResultCallback callback : new ArrayList<>(TraceDebugManager.traceResultCallbacks)) {
                    callback.onTraceResult(result);
                }
            }
        });
    }
}
