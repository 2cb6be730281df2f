/*
 * Defers delivery of a fast-match result. While the system-notification fragment is showing, it
 * reposts itself to the main thread every 2000 ms; once that fragment is gone, it asks the
 * callback's InviteJoinRoomManager to show the match dialog. Each run is bracketed by CpuAspect
 * beforeRun and afterRun.
 */
package com.ximalaya.ting.android.host.main.global.invite;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.common.systemnotification.OpenSystemNotificationFragment;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DelayedMatchResultRunnable implements Runnable {
    final FastMatchCallback callback;
    final FastMatchResult result;

    DelayedMatchResultRunnable(FastMatchCallback fastMatchCallback, FastMatchResult fastMatchResult) {
        callback = fastMatchCallback;
        result = fastMatchResult;
    }

    @Override
    public void run() {
        JoinPoint jp = Factory.makeJP(runJoinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(jp);
            if (OpenSystemNotificationFragment.isShowing) {
                // There is no retry limit; the result waits as long as the flag stays set.
                ThreadUtil.postMainDelayed(this, 2000L); // continue later
            } else {
                callback.controller.showMatchDialog(result);
            }
        } finally {
            // Kept in finally so afterRun pairs with beforeRun even when showMatchDialog throws.
            CpuAspect.getInstance().afterRun(jp);
        }
    }

    private static JoinPoint.StaticPart runJoinPoint = null;

    static {
        preClinit();
    }

    private static void preClinit(){
        Factory factory = new Factory("InviteJoinRoomManager.java", DelayedMatchResultRunnable.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.main.global.invite.InviteJoinRoomManager$2$1","","","", "void"),215);
    }
}
