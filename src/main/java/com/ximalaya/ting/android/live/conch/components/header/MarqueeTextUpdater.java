/*
 * Runnable posted to refresh the scrolling title of a PGC header. It sizes the marquee view to its
 * measured bounds, sets the new text and starts the scroll. The work is wrapped in CPU-monitor
 * before and after callbacks keyed by a static join point.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.text.TextUtils;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MarqueeTextUpdater implements Runnable {
    final String text; private static JoinPoint.StaticPart initAspectPoint=null;
    final PGCHeaderComponent owner;

    static {
        initAspectPoints();
    }

    MarqueeTextUpdater(PGCHeaderComponent PGCHeaderComponent, String str) {
        this.owner = PGCHeaderComponent;
        this.text = str;
    }

    /**
     * Runs once from the static initializer, so every run reuses the same join-point descriptor.
     */
    private static void initAspectPoints() {
        Factory aspectPointFactory = new Factory("PGCHeaderComponent.java", MarqueeTextUpdater.class);
        initAspectPoint = aspectPointFactory.makeSJP("method-execution", aspectPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conch.components.header.PGCHeaderComponent$10", "", "", "", "void"), 507);
    }

    @Override
    public void run() {
        JoinPoint aspectJoinPoint = Factory.makeJP(initAspectPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(aspectJoinPoint);
            // Skips empty text and text equal to what the view already holds, so posting the same
            // title again does not restart the scroll.
            if (!(TextUtils.isEmpty(this.text) || (!TextUtils.isEmpty(this.owner.titleView.getRealText()) && this.text.contentEquals(this.owner.titleView.getRealText())))) {
                this.owner.titleView.setTextViewWidthAndHeight(this.owner.titleView.getMeasuredWidth(), this.owner.titleView.getMeasuredHeight());
                this.owner.titleView.setTextStr(this.text);
                this.owner.titleView.startScroll();
            }
        } finally {
            // afterRun sits in finally, so the monitor sees the end of the run even if the title
            // update throws.
            CpuAspect.getInstance().afterRun(aspectJoinPoint);
        }
    }
}
