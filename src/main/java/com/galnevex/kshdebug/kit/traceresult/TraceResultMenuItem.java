/*
 * Debug kit entry that opens the trace result view through PageEvents and supplies its own name,
 * icon and description resources.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.kit.DebugKit;
import com.galnevex.kshdebug.ui.base.PageEvents;

public class TraceResultMenuItem implements DebugKit {
    @Override
    public int getName() {
        return R.string.dk_ksh_trace_result;
    }

    @Override
    public void onEnable(Context context) {
        // Enabling the kit only opens the trace result view.
        PageEvents.openTraceResult();
    }

    @Override
    public void onDisable(Context context) {

    }

    @Override
    public int getIcon() {
        return R.drawable.dk_show_ksh_dm_trace;
    }

    @Override
    public int getDescription() {
        return R.string.dk_ksh_trace_result_des;
    }

    @Override
    public int getKitId() {
        // Always returns 0 as its kit id.
        return 0;
    }
}
