/*
 * View filter registered by TraceResultMenuManager.show: accept reports the view to
 * PluginAgent.click, forwards it to the manager's callback when one is set, and returns false for
 * every view.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.view.View;

import com.ximalaya.commonaspectj.ViewFilter;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

class ResultMenuClickListener implements ViewFilter {
    final TraceResultMenuManager menuManager;

    ResultMenuClickListener(TraceResultMenuManager menuManager) {
        this.menuManager = menuManager;
    }

    @Override
    public boolean accept(View rootView) {
        PluginAgent.click(rootView);
        if (menuManager.callback != null) {
            menuManager.callback.onViewSelected(rootView);
        }
        return false;
    }
}
