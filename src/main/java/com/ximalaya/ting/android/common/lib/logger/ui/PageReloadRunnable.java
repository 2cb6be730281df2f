/*
 * Calls the page's refreshTagButtons between CpuAspect beforeRun and afterRun calls. Both calls
 * use an AspectJ join point whose static part is created once when the class loads.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PageReloadRunnable implements Runnable {

	final CommonLiveLogPage page;

	private static JoinPoint.StaticPart runStaticPart = null;

	static {
		initStaticParts();
	}

    PageReloadRunnable(CommonLiveLogPage page) {
		this.page = page;
	}

	@Override
	public void run() {
        JoinPoint normal = Factory.makeJP(runStaticPart, this, this);
        try
        {
            CpuAspect.getInstance().beforeRun(normal);

            page.refreshTagButtons();

        }finally {
            // Sits in finally, so afterRun pairs with beforeRun even when refreshTagButtons
            // throws.
            CpuAspect.getInstance().afterRun(normal);
        }
	}

    private static void initStaticParts() {
        Factory joinPointFactory = new Factory("CommonLiveLogPage.java", PageReloadRunnable.class);
        runStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.common.lib.logger.ui.CommonLiveLogPage$9", "", "", "", "void"), 217);
    }
}
