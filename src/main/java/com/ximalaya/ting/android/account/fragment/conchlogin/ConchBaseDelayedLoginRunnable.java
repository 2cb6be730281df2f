package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Delivers a stored login result later, dropped if the fragment can no longer update its UI by
 * then.
 */
class ConchBaseDelayedLoginRunnable implements Runnable {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ConchBaseLoginFragment fragment;
    final LoginInfoModelNew loginInfo;

    ConchBaseDelayedLoginRunnable(ConchBaseLoginFragment fragment, LoginInfoModelNew loginInfo) {
        this.fragment = fragment;
        this.loginInfo = loginInfo;
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            // CPU monitoring brackets the run; afterRun sits in finally so it always pairs with
            // beforeRun, even if the login handling throws.
            CpuAspect.getInstance().beforeRun(point);
            // Guard against the fragment having been detached while the runnable waited.
            if (fragment.canUpdateUi()) {
                ConchBaseLoginFragment.access$9000(fragment, loginInfo, false);
            }
        } finally {
            CpuAspect.getInstance().afterRun(point);
        }
    }

    // Builds the static join point used by the woven run advice.
    private static void ajc$preClinit() {
        Factory factory = new Factory("ConchBaseLoginFragment.java", ConchBaseDelayedLoginRunnable.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.account.fragment.conchlogin.ConchBaseLoginFragment$4", "", "", "", "void"), 122);
    }

    static {
        // The static join point must exist before the first run builds one.
        ajc$preClinit();
    }
}
