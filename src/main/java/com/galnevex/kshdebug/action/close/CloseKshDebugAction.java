/*
 * Debug-kit entry that closes every page held by PageManager and then turns the trace API's
 * developer debug mode off. It supplies a name string and a close icon, reports a kit id and
 * description of 0, and does nothing on disable.
 */
package com.galnevex.kshdebug.action.close;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.galnevex.kshdebug.kit.DebugKit;
import com.galnevex.kshdebug.ui.base.PageManager;

public class CloseKshDebugAction implements DebugKit {

    @Override
    public int getName() {
        return R.string.dk_ksh_close_ksh_debug;
    }

    @Override
    public int getIcon() {
        return R.drawable.dk_close_icon;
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
        PageManager.getInstance().closeAll();
        // This runs after closeAll, so the debug pages are already closed when debug mode is
        // switched off.
        XMTraceApi.getInstance().setDevDebug(false);
    }

    @Override
    public void onDisable(Context context) {

    }

}
