/*
 * A Runnable for DefaultPageTipView that dismisses its component tip and then hides the tip view
 * unless an error view is visible. Each run is wrapped in CpuAspect's beforeRun and afterRun,
 * which get a join point made from the static part prepared when the class loads.
 */
package com.ximalaya.ting.android.hybridview.view.tipview;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PageTipHideTask implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final DefaultPageTipView pageTipView;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DefaultPageTipView.java", PageTipHideTask.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.hybridview.view.tipview.DefaultPageTipView$1", "", "", "", "void"), 140);
    }

    PageTipHideTask(DefaultPageTipView pageTipView) {
        this.pageTipView = pageTipView;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The component tip is dismissed first, whatever the error state, if one exists.
            if (this.pageTipView.componentTip != null) {
                this.pageTipView.componentTip.dismiss();
            }

            // A visible error view keeps the page tip on screen, so hide is called only when no
            // error is showing.
            if (!this.pageTipView.isVisible(this.pageTipView.errorView)) {
                this.pageTipView.hide();
            } else if (this.pageTipView.componentTip != null) {
                this.pageTipView.componentTip.dismiss();
            }
        } finally {
            // The finally block makes sure afterRun matches beforeRun even when dismiss or hide
            // throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }

    }
}
