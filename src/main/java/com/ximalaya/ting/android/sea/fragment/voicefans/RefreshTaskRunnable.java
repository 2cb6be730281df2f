/*
 * Reports an idle scroll state for the fragment's card list to RecyclerScrollManager, reaching the
 * list through the RefreshCardsCallback that owns this task. Each run is wrapped in CpuAspect
 * before and after hooks, using a join point built from a static part prepared once at class load.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import androidx.recyclerview.widget.RecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.sea.action.RecyclerScrollManager;

class RefreshTaskRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() { // 初始化切面静态连接点
        Factory factory = new Factory("VoiceFansCardListFragment.java", RefreshTaskRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.voicefans.VoiceFansCardListFragment$6$1", "", "", "", "void"), 202);
    }

    final RefreshCardsCallback owner;

    RefreshTaskRunnable(RefreshCardsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
	    JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
	    try {
    	    CpuAspect.getInstance().beforeRun(joinPoint);
            // The idle state is reported directly, without checking the list's actual scroll
            // state.
            RecyclerScrollManager.getInstance().notifyScrollStateChange(owner.fragment.recyclerView, RecyclerView.SCROLL_STATE_IDLE);
	    } finally {
	        CpuAspect.getInstance().afterRun(joinPoint);
	    }
    }
}
