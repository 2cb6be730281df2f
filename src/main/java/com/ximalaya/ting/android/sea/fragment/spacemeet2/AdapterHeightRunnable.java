/*
 * Runnable that, once posted, reads a list row's measured age-view height into the adapter's
 * shared itemHeight field and redraws the whole list when that height is positive. Each run sits
 * between CpuAspect's beforeRun and afterRun calls, around a join point built from a static part
 * that is prepared once when the class loads.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AdapterHeightRunnable implements Runnable {
    /**
     * Set by initPointcut from the static block below. It is declared before that block, so its =
     * null initializer runs first and does not undo the assignment.
     */
    private static JoinPoint.StaticPart runPointcut = null;
    final SpaceMeetListAdapter adapter;
    final SpaceMeetListAdapter.SpaceMeetListViewHolder itemHolder;

    static {
        initPointcut();
    }

    AdapterHeightRunnable(SpaceMeetListAdapter adapter, SpaceMeetListAdapter.SpaceMeetListViewHolder itemHolder) {
        this.adapter = adapter;
        this.itemHolder = itemHolder;
    }

    private static void initPointcut() {
        Factory factory = new Factory("SpaceMeetListAdapter.java", AdapterHeightRunnable.class);
        runPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.sea.fragment.spacemeet2.SpaceMeetListAdapter$1", "", "", "", "void"), 133);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPointcut, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            // A height of 0, as before the view has been measured, skips the refresh, so the list
            // is not redrawn without a row height.
            adapter.itemHeight = itemHolder.ageView.getMeasuredHeight();
            if (adapter.itemHeight > 0) {
                adapter.notifyDataSetChanged();
            }
        } finally {
            // The finally block pairs afterRun with beforeRun even when measuring or notifying
            // throws.
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
