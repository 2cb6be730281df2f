/*
 * Calls the page's toggleSize between CpuAspect beforeRun and afterRun calls. Both calls use an
 * AspectJ join point whose static part is created once when the class loads.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PageLoadRunnable implements Runnable {

	final CommonLiveLogPage page;

	private static JoinPoint.StaticPart runStaticPart = null;

	static {
		initStaticParts();
	}

    PageLoadRunnable(CommonLiveLogPage page) {
		this.page = page;
	}

	@Override
	public void run() {
        JoinPoint normal = Factory.makeJP(runStaticPart, this, this);
        try
        {
            CpuAspect.getInstance().beforeRun(normal);

            page.toggleSize();

        }finally {
            // Sits in finally, so the monitor's afterRun still runs if toggleSize throws.
            CpuAspect.getInstance().afterRun(normal);
        }
	}

    private static void initStaticParts() {
        Factory joinPointFactory = new Factory("CommonLiveLogPage.java", PageLoadRunnable.class);
        runStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.common.lib.logger.ui.CommonLiveLogPage$6", "", "", "", "void"), 130);
    }
}
