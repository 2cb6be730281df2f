package com.galnevex.kshdebug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnevex.kshdebug.ui.DebugToolsFloatPage;
import com.galnevex.kshdebug.constants.PageKeys;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;
import com.galnevex.kshdebug.ui.base.PageManager;

/**
 * The debug notification's broadcasts: a tap opens the debug menu, the close button takes every
 * debug view and the notification away.
 */
class TraceDebugReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TraceDebugManager.ACTION_TRACE.equals(intent.getAction())) {
            TraceDebugManager.checkOverlayPermission(context);
            FloatPageRequest request = new FloatPageRequest(DebugToolsFloatPage.class);
            request.tag = PageKeys.pageKitFloat;
            PageManager.getInstance().attach(request);
        } else if (TraceDebugManager.ACTION_TRACE_CLOSE.equals(intent.getAction())) {
            TraceDebugManager.dismissDebugViews();
            TraceDebugManager.cancelTraceNotification(context);
        }
    }
}
