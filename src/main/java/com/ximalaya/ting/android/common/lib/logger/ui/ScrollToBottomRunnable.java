/*
 * Smoothly scrolls the page's log list to its last message, reaching the page through the
 * AddItemRunnable that posted it. The scroll runs between CpuAspect calls.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScrollToBottomRunnable implements Runnable {
	final AddItemRunnable outer;


	private static JoinPoint.StaticPart runStaticPart = null;

	static {
		initStaticParts();
	}

    ScrollToBottomRunnable(AddItemRunnable outer) {
        this.outer = outer;
	}

	@Override
	public void run() {
        JoinPoint normal = Factory.makeJP(runStaticPart, this, this);
        try
        {
            CpuAspect.getInstance().beforeRun(normal);

            // The size is read when this runs, not when it was posted, so messages added in
            // between count. With 10 messages the target is index 9.
            this.outer.page.logList.smoothScrollToPosition(this.outer.page.messages.size() - 1);

        }finally {
            CpuAspect.getInstance().afterRun(normal);
        }
	}

    private static void initStaticParts() {
        Factory joinPointFactory = new Factory("CommonLiveLogPage.java", ScrollToBottomRunnable.class);
        runStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.common.lib.logger.ui.CommonLiveLogPage$8$1", "", "", "", "void"), 198);
    }
}
