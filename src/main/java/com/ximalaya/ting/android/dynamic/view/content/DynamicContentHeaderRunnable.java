/*
 * Runnable that opens the sign medal page for the header's content, bracketed by CpuAspect so the
 * run is measured. The join point comes from a static part built when the class loads.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 打开签到勋章页面
 */
class DynamicContentHeaderRunnable implements Runnable {
    final DynamicContentHeader header;

    DynamicContentHeaderRunnable(DynamicContentHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        // Created before the try so the finally block can pass the same join point to afterRun.
        JoinPoint point = Factory.makeJP(DynamicContentHeaderRunnable.staticPart, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(point);
            // The page is built from the medal circle id in header.contentData, read at run time
            // rather than when the runnable was created.
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newSignMedalFragment(header.contentData.getMedalCircleId()));
        } finally {
            // In finally so afterRun is paired with beforeRun even when navigation throws.
            CpuAspect.aspectOf().afterRun(point);
        }
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("DynamicContentHeader.java", DynamicContentHeaderRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.dynamic.view.content.DynamicContentHeader$2", "", "", "", "void"), 168);
    }

}
