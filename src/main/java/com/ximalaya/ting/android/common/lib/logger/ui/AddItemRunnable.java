/*
 * Appends one log message to the page, refreshes its adapter and, if the list was showing its
 * bottom rows, posts a ScrollToBottomRunnable. The body runs between CpuAspect beforeRun and
 * afterRun calls on an AspectJ join point.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import com.ximalaya.ting.android.common.lib.logger.LogMessage;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddItemRunnable implements Runnable {
	final CommonLiveLogPage page;
	final LogMessage entry;


	/**
	 * Declared with = null before the static block. The order matters: an initializer placed after
	 * the block would reset the value to null.
	 */
	private static JoinPoint.StaticPart runStaticPart = null;

	static {
		initStaticParts();
	}

    AddItemRunnable(CommonLiveLogPage page, LogMessage entry) {
        this.page = page;
        this.entry = entry;
	}

	@Override
	public void run() {
        JoinPoint normal = Factory.makeJP(runStaticPart, this, this);
        try
        {
            CpuAspect.getInstance().beforeRun(normal);

            this.page.messages.add(this.entry);
            this.page.adapter.notifyDataSetChanged();

            // This compares against the last index before the add. With 10 messages, position 8 or
            // beyond must be visible. Once the user scrolls up, auto-follow stops.
            if (this.page.logList.getLastVisiblePosition() >= this.page.messages.size() - 2) {
                this.page.logList.post(new ScrollToBottomRunnable(this));
            }

        }finally {
            // Sits in finally, so afterRun is paired with beforeRun even if add or notify throws.
            CpuAspect.getInstance().afterRun(normal);
        }
	}

    private static void initStaticParts() {
        Factory joinPointFactory = new Factory("CommonLiveLogPage.java", AddItemRunnable.class);
        runStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.common.lib.logger.ui.CommonLiveLogPage$8", "", "", "", "void"), 190);
    }
}
