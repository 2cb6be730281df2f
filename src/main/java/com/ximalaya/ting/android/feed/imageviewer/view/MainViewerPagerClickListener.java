/*
 * Handles taps on the viewer's download button with AspectJ tracing. onClick creates a join point,
 * reports it to PluginAgent and passes a closure to the around advice of LambdaViewClickAspectJ.
 * The closure's run leads to handleClick, which asks the pager for storage permission.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MainViewerPagerClickListener implements View.OnClickListener {

    /**
     * Created once per class in the static initializer and reused for every click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final MainViewerPager pager;

    static {
        initStaticParts();
    }

    MainViewerPagerClickListener(MainViewerPager pager) {
        this.pager = pager;
    }

    // join point for the click trace aspects
    private static void initStaticParts() {
        Factory factory = new Factory("MainViewerPager.java", MainViewerPagerClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.feed.imageviewer.view.MainViewerPager$2",
                        "android.view.View", "v", "", "void"), 125);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(jp);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The index order must match what MainViewerPagerClickClosure.run reads.
            Object[] state = {this, v, jp};
            clickAspect.onClick(new MainViewerPagerClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows the original throwable unwrapped. The generic cast lets checked exceptions
            // pass through an onClick that declares none.
            throw sneakyThrow(thrown);
        }
    }

    static final void handleClick(MainViewerPagerClickListener mainViewerPagerClickListener, View view, JoinPoint jp) {
        mainViewerPagerClickListener.pager.requestStoragePermission();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
