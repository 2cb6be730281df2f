/*
 * Inserts a prepared FrameLayout into DynamicContainerView.contentLayout at a captured index, then
 * reports the matching DynamicItem to contentChangeListener through onInsertItem. Each run is
 * bracketed by CpuAspect beforeRun and afterRun calls on a join point built from the static part
 * set up when the class loads.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.widget.FrameLayout;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InsertItemRunnable implements Runnable {
    private static JoinPoint.StaticPart joinPoint = null;
    final int val$index;
    final DynamicContainerView.DynamicItem val$item;
    final FrameLayout val$layout;
    final DynamicContainerView this$0;

    private static void ajc$preClinit() {
        Factory factory = new Factory("DynamicContainerView.java", InsertItemRunnable.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.view.DynamicContainerView$8", "", "", "", "void"), 494);
    }

    static {
        ajc$preClinit();
    }

    InsertItemRunnable(DynamicContainerView dynamicContainerView, FrameLayout frameLayout, int i, DynamicContainerView.DynamicItem dynamicItem) {
        this.this$0 = dynamicContainerView;
        this.val$layout = frameLayout;
        this.val$index = i;
        this.val$item = dynamicItem;
    }

    public void run() {
        JoinPoint makeJP = Factory.makeJP(joinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);
            // The index was fixed when the runnable was built, so it must still lie within
            // 0..childCount when run executes; children may have changed in between.
            this.this$0.contentLayout.addView(this.val$layout, this.val$index);
            if (this.this$0.contentChangeListener != null) {
                this.this$0.contentChangeListener.onInsertItem(this.val$item);
            }
        } finally {
            // In finally, so CpuAspect sees the end of every run, even when addView or the
            // listener throws.
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
