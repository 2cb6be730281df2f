/*
 * Debug-kit entry for trace checking with a name, description and icon. onEnable only obtains the
 * PageEvents singleton and discards it, so any effect comes from that call itself. onDisable does
 * nothing.
 */
package com.galnevex.kshdebug.tracecheck;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.kit.DebugKit;
import com.galnevex.kshdebug.ui.base.PageEvents;

public class TraceCheckAction implements DebugKit {

    @Override
    public int getName() {
        return R.string.dk_ksh_trace_check;
    }

    @Override
    public int getDescription() {
        return R.string.dk_ksh_trace_check_des;
    }

    @Override
    public int getIcon() {
        return R.drawable.dk_check_view_trace;
    }

    @Override
    public int getKitId() {
        return 0;
    }

    @Override
    public void onEnable(Context context) {
        PageEvents.getInstance();
    }

    @Override
    public void onDisable(Context context) {

    }

}
