/*
 * Fades a FloatScreenView out by animating its alpha from 1 to 0 over 600 ms, with each run
 * bracketed by CPU monitor calls. The first run creates the animator and stores it on the view,
 * and later runs restart that same animator. FloatScreenHideListener then hides the view and moves
 * the message queue on to the next message.
 */
package com.ximalaya.ting.android.live.common.floatscreen;

import android.animation.ObjectAnimator;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FloatScreenFadeOutRunnable implements Runnable {
    final FloatScreenView view;

    FloatScreenFadeOutRunnable(FloatScreenView view) {
        this.view = view;
    }

    // Join point of run(), reported to the CPU monitor aspect
    private static JoinPoint.StaticPart runJoinPoint = null;
    static { initJoinPoints(FloatScreenFadeOutRunnable.class); }
    /**
     * Builds the static join point that describes run() as a method execution; every call to run
     * reuses it.
     */
    private static void initJoinPoints(Class C){ Factory factory = new Factory("FloatScreenView.java", C); runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.floatscreen.FloatScreenView$4", "", "", "", "void"), 568 ); }
    @Override
    public void run() {
        JoinPoint makeJP = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(makeJP);

            XmLogger2.log("FloatScreenView",
                  "FloatScreenView floating, exit : " + view.animating);

            // The hide listener is attached only when the animator is created, so repeated runs do
            // not add more listeners.
            if (view.floatAnimator == null) {
                view.floatAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
                view.floatAnimator.setDuration(600);
                view.floatAnimator.addListener(new FloatScreenHideListener(this));
            }

            view.floatAnimator.start();
        } finally {
            CpuAspect.getInstance().afterRun(makeJP);
        }
    }
}
