package com.ximalaya.ting.android.dynamic.fragment.content;

import org.aspectj.lang.JoinPoint;

import j.b.b.b.e_2;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

/**
 * Runs fragment.sendComment(content) between the CPU monitor's before and after hooks.
 */
class DynamicContentReloadRunnable implements Runnable {
    final NewDynamicContentFragment fragment;
    final String content;
    DynamicContentReloadRunnable(NewDynamicContentFragment fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }

    static {
        initJoinPoints();
    }

    /**
     * This field is declared after the static block but has no initializer, so the value set in
     * initJoinPoints is kept.
     */
    private static JoinPoint.StaticPart staticPart;

    private static void initJoinPoints() {
        e_2 factory = new e_2("NewDynamicContentFragment.java", DynamicContentReloadRunnable.class);
        staticPart = factory.b("method-execution", factory.b("1", "run", "com.ximalaya.ting.android.dynamic.fragment.content.NewDynamicContentFragment$7", "", "", "", "void"), 582);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = e_2.a(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            fragment.sendComment(content);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }

    }
}
