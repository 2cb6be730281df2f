/*
 * Sets the message list's top padding to the header view's current height and keeps the other
 * three sides, so list content starts below a band as tall as the header. CPU monitor beforeCall
 * and afterCall bracket the work, using a join point built once when the class loads.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HeaderPaddingRunnable implements Runnable {

    private static JoinPoint.StaticPart runPoint = null;

    final HeaderTalkViewFragment fragment;

    static {
        initJoinPoints();
    }

    HeaderPaddingRunnable(HeaderTalkViewFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HeaderTalkViewFragment.java", HeaderPaddingRunnable.class);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.main.chat.fragment.HeaderTalkViewFragment$10", "", "", "", "void"), 513);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeCall(joinPoint);
            // getHeight is the laid-out height, which reads 0 until the header has been through
            // layout.
            fragment.messageList.setPadding(fragment.messageList.getPaddingLeft(), fragment.userInfoView.getHeight(), fragment.messageList.getPaddingRight(), fragment.messageList.getPaddingBottom());
        } finally {
            CpuMonitorAspect.aspectOf().afterCall(joinPoint);
        }
    }
}
