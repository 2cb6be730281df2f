/*
 * Debug kit entry for the view trace info. It supplies a name string resource, returns 0 for the
 * icon, the description and the kit id, and asks PageEvents to show the trace info when enabled.
 */
package com.galnevex.kshdebug.trace;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.kit.DebugKit;
import com.galnevex.kshdebug.ui.base.PageEvents;

public class TraceInfoMenuItem implements DebugKit {

    @Override
    public int getName() {
        return R.string.dk_ksh_view_trace_info;
    }

    @Override
    public int getIcon() {
        return 0;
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
        PageEvents.showTraceInfo();
    }

    @Override
    public void onDisable(Context context) {

    }
}
