/*
 * Click handler for the cancel button of CheckNameInputFloatPage. Each click first builds a
 * JoinPoint for this onClick and reports it to PluginAgent. It then toggles
 * CheckNameInputFloatPage through PageManager.
 */
package com.galnevex.kshdebug.tracecheck;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickStaticPart = null;

    /**
     * The owning page, passed in when CheckNameInputFloatPage.initViews creates this listener.
     */
    final CheckNameInputFloatPage page;

    static {
        initStaticParts();
    }

    CancelClickListener(CheckNameInputFloatPage page) {
        this.page = page;
    }

    // Join point metadata for the traced onClick execution
    private static void initStaticParts() {
        Factory factory = new Factory("CheckNameInputFloatPage.java", CancelClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.kit.tracecheck.CheckNameInputFloatPage$1",
                        "android.view.View", "view", "", "void"), 46);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        // Reporting comes before the toggle, so the click is recorded even if the toggle throws.
        PluginAgent.aspectOf().onClick(joinPoint);

        PageManager.getInstance().togglePage(CheckNameInputFloatPage.class);
    }
}
