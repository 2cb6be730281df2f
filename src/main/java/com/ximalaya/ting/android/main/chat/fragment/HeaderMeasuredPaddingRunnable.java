/*
 * Sets the message list's top padding to the header view's measured height and keeps the other
 * three sides, so list content starts below a band as tall as the header. CPU monitor beforeCall
 * and afterCall bracket the work, using a join point built once when the class loads.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HeaderMeasuredPaddingRunnable implements Runnable {

    private static JoinPoint.StaticPart runPoint = null;

    final HeaderTalkViewFragment fragment;

    static {
        initJoinPoints();
    }

    HeaderMeasuredPaddingRunnable(HeaderTalkViewFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HeaderTalkViewFragment.java", HeaderMeasuredPaddingRunnable.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.HeaderTalkViewFragment$11", "", "", "", "void"), 536);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeCall(joinPoint);
            // getMeasuredHeight is the size from the latest measure pass, not the laid-out height.
            fragment.messageList.setPadding(fragment.messageList.getPaddingLeft(), fragment.userInfoView.getMeasuredHeight(), fragment.messageList.getPaddingRight(), fragment.messageList.getPaddingBottom());
        } finally {
            CpuMonitorAspect.aspectOf().afterCall(joinPoint);
        }
    }
}
