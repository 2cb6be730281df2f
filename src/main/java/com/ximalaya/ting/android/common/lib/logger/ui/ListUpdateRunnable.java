/*
 * Replaces the page's whole message list with a given list and refreshes the adapter. The work
 * runs between CpuAspect beforeRun and afterRun calls on a join point whose static part is built
 * once per class.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import java.util.List;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ListUpdateRunnable implements Runnable {
	final CommonLiveLogPage page;
	final List list;


	private static JoinPoint.StaticPart runStaticPart = null;

	static {
		initStaticParts();
	}

    ListUpdateRunnable(CommonLiveLogPage page, List list) {
        this.page = page;
        this.list = list;
	}

	@Override
	public void run() {
        JoinPoint normal = Factory.makeJP(runStaticPart, this, this);
        try
        {
            CpuAspect.getInstance().beforeRun(normal);

            // Clearing before addAll makes this a full replacement, so an empty list leaves no
            // messages. Unlike AddItemRunnable, no scroll follows.
            this.page.messages.clear();
            this.page.messages.addAll(this.list);
            this.page.adapter.notifyDataSetChanged();

        }finally {
            // Sits in finally, so afterRun still runs if the update throws.
            CpuAspect.getInstance().afterRun(normal);
        }
	}

    private static void initStaticParts() {
        Factory joinPointFactory = new Factory("CommonLiveLogPage.java", ListUpdateRunnable.class);
        runStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.common.lib.logger.ui.CommonLiveLogPage$7", "", "", "", "void"), 175);
    }
}
