package com.galnevex.kshdebug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnevex.kshdebug.ui.DebugToolsFloatPage;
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
            PageManager.getInstance().showPage(DebugToolsFloatPage.class);
        } else if (TraceDebugManager.ACTION_TRACE_CLOSE.equals(intent.getAction())) {
            TraceDebugManager.dismissDebugViews();
            TraceDebugManager.cancelTraceNotification(context);
        }
    }
}
