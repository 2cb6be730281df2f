/*
 * Posted to the main thread once the slide-out animation has ended, it empties the panel container
 * and then hides it. The container is reached through its HideAnimatorListener and that listener's
 * PrivateChatShow. CpuAspect.beforeRun and afterRun wrap each run with a join point built from a
 * static part that is created once in the static block. Because afterRun sits in finally, it is
 * reached even when clearing throws.
 */
package com.ximalaya.ting.android.live.common.lib.chat;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearViewsRunnable implements Runnable {
    /**
     * Filled by initJoinPoints from the static block, so it is ready before any run call passes it
     * to makeJP.
     */
    private static JoinPoint.StaticPart runPoint = null;
    final HideAnimatorListener owner;

    static {
        initJoinPoints();
    }

    ClearViewsRunnable(HideAnimatorListener listener) {
        this.owner = listener;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PrivateChatShow.java", ClearViewsRunnable.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.chat.PrivateChatShow$3$1", "", "", "", "void"), 217);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // The container is read when the runnable runs, not when it is posted, so this clears
            // whatever views it holds 50 ms after the animation ended.
            this.owner.owner.container.removeAllViews();
            UIStateUtil.hideViews(this.owner.owner.container);
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
