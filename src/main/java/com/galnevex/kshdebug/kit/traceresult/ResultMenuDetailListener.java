package com.galnevex.kshdebug.kit.traceresult;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Detail button handler for the trace result menu. It reports the click to PluginAgent, then opens
 * ShowAllKshTraceFloatPage through a PageManager request. While the full list is open, the page
 * found under the show_ksh_result tag is hidden.
 */
class ResultMenuDetailListener implements View.OnClickListener {
    final TraceResultMenuManager manager;

    ResultMenuDetailListener(TraceResultMenuManager manager) {
        this.manager = manager;
    }

    private static JoinPoint.StaticPart clickPoint = null;

    static {
        ajc$preClinit();
    }

    /**
     * Runs once at class load and builds the static part for an onClick method execution taking
     * one View.
     */
    private static void ajc$preClinit() {
        Factory jpf = new Factory("ShowTraceResultMenuManager.java", ResultMenuDetailListener.class);
        clickPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.checkkshtracresult.ShowTraceResultMenuManager$2", "android.view.View", "view", "", "void"), 110);
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
        PluginAgent.aspectOf().onClick(point);
        FloatPageRequest request = new FloatPageRequest(ShowAllKshTraceFloatPage.class);
        // Mode 1 and tag page_all_result_float go with the request to PageManager.
        request.mode = 1;
        request.tag = "page_all_result_float";
        PageManager.getInstance().add(request);

        // ShowAllKshTraceFloatPage.onDestroy looks up the same tag and calls show() on it. This
        // hide and that show form a pair, so the tag must match in both places.
        FloatPage page = PageManager.getInstance().getPage("show_ksh_result");
        if (page != null) {
            page.getRootView().setVisibility(View.GONE);
        }

    }
}
