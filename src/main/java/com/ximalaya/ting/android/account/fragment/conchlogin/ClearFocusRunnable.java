package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

/**
 * <p>
 * 清除焦点
 */
class ClearFocusRunnable implements Runnable {

    final NormalLoginFragment fragment;

    ClearFocusRunnable(NormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static void ajc$preClinit() {
        j.b.b.b.e_2 factory = new j.b.b.b.e_2("NormalLoginFragment.java", ClearFocusRunnable.class);
        ajc$tjp_0 = factory.b("method-execution", factory.b("1", "run", "com.ximalaya.ting.android.account.fragment.conchlogin.NormalLoginFragment$4", "", "", "", "void"), 166);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void run() {
        JoinPoint point = j.b.b.b.e_2.a(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            fragment.phoneLayout.clearFocus();
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }

    }
}
