/*
 * Selection listener that TraceResultMenuManager installs on DebugViewHelper: each selected view
 * is reported to PluginAgent.click and, when a callback is set, passed to its onViewSelected, the
 * same path ResultMenuClickListener takes.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.DebugViewHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

class ResultViewSelectListener implements DebugViewHelper.OnViewSelect {
    final TraceResultMenuManager menuManager;

    ResultViewSelectListener(TraceResultMenuManager menuManager) {
        this.menuManager = menuManager;
    }

    @Override
    public void onViewSelect(View view) {
        PluginAgent.click(view);
        if (menuManager.callback != null) {
            menuManager.callback.onViewSelected(view);
        }
    }
}
