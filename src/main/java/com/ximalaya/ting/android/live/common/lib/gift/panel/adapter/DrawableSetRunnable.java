/*
 * Puts an animated FrameSequenceDrawable onto a gift view holder's cover image when run, with
 * CpuAspect told before and after through a join point built from the static runPoint. The static
 * initializer fills runPoint once when the class loads, so it is set before any run builds its
 * join point.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.support.rastermill.FrameSequenceDrawable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class DrawableSetRunnable implements Runnable {
    final GiftDataAdapter adapter;
    final GiftDataAdapter.GiftViewHolder holder;
    final FrameSequenceDrawable drawable;

    DrawableSetRunnable(GiftDataAdapter giftDataAdapter, GiftDataAdapter.GiftViewHolder holder, FrameSequenceDrawable drawable) {
        this.adapter = giftDataAdapter;
        this.holder = holder;
        this.drawable = drawable;
    }

    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            // afterRun sits in the finally block, so CpuAspect sees the end of the run even when
            // beforeRun or setImageDrawable throws.
            CpuAspect.getInstance().beforeRun(joinPoint);
            this.holder.coverView.setImageDrawable(this.drawable);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    private static JoinPoint.StaticPart runPoint;

    private static void initPointcut() {
        Factory joinPointFactory = new Factory("GiftDataAdapter.java", DrawableSetRunnable.class);
        runPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.GiftDataAdapter$1", "", "", "", "void"), 220);
    }

    static {
        initPointcut();
    }
}
