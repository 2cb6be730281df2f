/*
 * Debug-kit entry with a trace-result name and icon. Its only action is closing every page in
 * PageManager. Its kit id and description are 0, and onDisable does nothing.
 */
package com.galnevex.kshdebug.action.dmtrace;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.kit.DebugKit;
import com.galnevex.kshdebug.ui.base.PageManager;

public class DmTraceResultAction implements DebugKit {

    @Override
    public int getName() {
        return R.string.dk_ksh_dm_trace_result;
    }

    @Override
    public int getIcon() {
        return R.drawable.dk_show_ksh_dm_trace;
    }

    @Override
    public int getKitId() {
        return 0;
    }

    @Override
    public int getDescription() {
        return 0;
    }

    @Override
    public void onEnable(Context context) {
        // Closing all pages is the whole effect; this class opens nothing afterwards.
        PageManager.getInstance().closeAll();
    }

    @Override
    public void onDisable(Context context) {

    }

}
