/*
 * Click listener for the close control of PageDataFloatPage: each click first builds a join point
 * for its onClick and hands it to PluginAgent, then asks PageManager to dismiss the
 * PageDataFloatPage page.
 */
package com.galnevex.kshdebug.kit.checkpagedata;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PageDataCloseListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and reused for every click; only this listener and the
     * clicked view change per call.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final PageDataFloatPage pageView;

    static {
        initJoinPoints();
    }

    PageDataCloseListener(PageDataFloatPage pageView) {
        this.pageView = pageView;
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("PageDataFloatPage.java", PageDataCloseListener.class);
        joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.checkpagedata.PageDataFloatPage$1", "android.view.View", "v", "", "void"), 67);
    }

    @Override
    public void onClick(View v) {

        JoinPoint pointCut = Factory.makeJP(joinPoint, this, this, v);
        PluginAgent.aspectOf().onClick(pointCut);

        PageManager.getInstance().dismiss(PageDataFloatPage.class);
    }
}
