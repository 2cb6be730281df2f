/*
 * Reaches the RichText through the owning callback's image getter. It hands refreshTextView the
 * TextView's current text, so the bounds just set on the drawable wrapper take effect. Each run is
 * bracketed by the CPU monitor's beforeRun and afterRun hooks.
 */
package com.ximalaya.ting.android.host.view.richtext;

import org.aspectj.lang.JoinPoint;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

// Image获取成功之后 用这个 Runnable 去刷新TextView
class RefreshTextRunnable implements Runnable {
    final BitmapDisplayCallback owner;

    RefreshTextRunnable(BitmapDisplayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            owner.imageGetter.richText.refreshTextView(owner.imageGetter.richText.textView.getText());
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }

    }

    private static JoinPoint.StaticPart runStaticPart;
    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("RichText.java", RefreshTextRunnable.class);
        runStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.view.richtext.RichText$6$1$1", "", "", "", "void"), 656);
    }
}
