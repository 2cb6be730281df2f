/*
 * A delayed task that sends a logged-out user to the login flow, using the context of the dialog
 * fragment that the outer click listener belongs to. The click handler posts it only after the
 * dialog has been dismissed. Its run body sits between the CPU monitor's before and after calls.
 */
package com.ximalaya.ting.android.live.biz.radio;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RadioScheduleDialogFragment$1$1 implements Runnable {

    /**
     * Built once in the static initializer below and reused by every run() to make a fresh join
     * point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final RadioScheduleDialogFragment$1 this$1;


    RadioScheduleDialogFragment$1$1(RadioScheduleDialogFragment$1 outer) {
        this$1 = outer;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RadioScheduleDialogFragment.java", RadioScheduleDialogFragment$1$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.biz.radio.RadioScheduleDialogFragment$1$1", "", "", "", "void"), 111);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            // CPU monitor brackets the method body
            CpuAspect.getInstance().beforeMethodExecution(joinPoint);
            UserInfoMannage.gotoLogin(this$1.fragment.mContext);
        } finally {
            // Because this call is in the finally block, the monitor's after-call pairs with the
            // before-call even if gotoLogin throws.
            CpuAspect.getInstance().afterMethodExecution(joinPoint);
        }
    }

    static {
        ajc$preClinit();
    }
}
