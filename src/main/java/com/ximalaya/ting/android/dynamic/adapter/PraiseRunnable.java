/*
 * Performs a deferred praise of one comment by calling the adapter's doPraise2 with the captured
 * holder and comment line, wrapped in CpuMonitorAspect tracking. The join point static part is
 * built once at class load. Each run creates a join point, calls beforeRun, does the praise and
 * then calls afterRun.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PraiseRunnable implements Runnable{
    private static JoinPoint.StaticPart runStaticPart = null;
    final DynamicContentAdapter adapter;
    final DynamicContentAdapter.CommentViewHolder holder;
    final DynamicCommentModel.Lines lines;

    static {
        initJoinPoints();
    }

    PraiseRunnable(DynamicContentAdapter adapter, DynamicContentAdapter.CommentViewHolder holder, DynamicCommentModel.Lines commentModel) {
        this.adapter = adapter;
        this.holder = holder;
        this.lines = commentModel;
    }

    // Static join point describing the execution of run()
    private static void initJoinPoints() {
        Factory factory = new Factory("DynamicContentAdapter.java", PraiseRunnable.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.adapter.DynamicContentAdapter$1", "", "", "",
                        "void"), 147);
    }

    @Override
    public void run() {
        // Created outside the try, so the same join point reaches both beforeRun and afterRun.
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(joinPoint);
            adapter.doPraise2(holder,lines);
        } finally {
            // Placed in finally so afterRun is paired with beforeRun even if the praise throws.
            CpuMonitorAspect.aspectOf().afterRun(joinPoint);
        }
    }

}
