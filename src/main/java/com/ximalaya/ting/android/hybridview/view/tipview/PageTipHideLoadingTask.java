/*
 * A Runnable for DefaultPageTipView that ends its loading state. It hides the whole tip view, or
 * only the loading indicator when an error view is showing. Each run is bracketed by CpuAspect's
 * beforeRun and afterRun on a join point built from the static part made at class load.
 */
package com.ximalaya.ting.android.hybridview.view.tipview;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PageTipHideLoadingTask implements Runnable {
    private static JoinPoint.StaticPart runJoinPoint = null;
    final DefaultPageTipView pageTipView;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DefaultPageTipView.java", PageTipHideLoadingTask.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.hybridview.view.tipview.DefaultPageTipView$2", "", "", "", "void"), 248);
    }

    PageTipHideLoadingTask(DefaultPageTipView pageTipView) {
        this.pageTipView = pageTipView;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // When no error is showing, the whole tip view is hidden. Otherwise the error stays up
            // and only the loading view, if there is one, stops its loading display.
            if (!this.pageTipView.isVisible(this.pageTipView.errorView) && !this.pageTipView.isVisible(this.pageTipView.errorView)) {
                this.pageTipView.hide();
            } else if (this.pageTipView.loadingView != null) {
                this.pageTipView.loadingView.hideLoading();
            }
        } finally {
            // afterRun sits in finally, so it is paired with beforeRun even if hiding throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }

    }
}
