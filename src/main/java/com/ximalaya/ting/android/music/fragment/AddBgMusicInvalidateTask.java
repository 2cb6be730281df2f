/*
 * Runnable that redraws the category tabs of the fragment reached through parent.requester. Each
 * run makes a join point from the static part and wraps the work in CpuAspect beforeRun and
 * afterRun.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class AddBgMusicInvalidateTask implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;

    final BgMusicCategoryCallback parent;


    AddBgMusicInvalidateTask(BgMusicCategoryCallback c){

        this.parent = c;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart,this,this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The tabs are invalidated only while canUpdateUi returns true; otherwise the run
            // makes only the aspect calls.
            if (parent.requester.fragment.canUpdateUi()) {
                parent.requester.fragment.categoryTabs.invalidate();
            }
        } finally {
            // Sitting in finally, afterRun pairs with beforeRun even when the check or invalidate
            // throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("AddBgMusicFragment.java", AddBgMusicInvalidateTask.class);

        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.music.fragment.AddBgMusicFragment$2$1$1", "", "", "", "void"),
                287);
    }
}
