/*
 * Main-looper Handler that toggles the warning tip of its owning WarnTipViewManager: a MSG_HIDE
 * message hides the tip and any other message shows it. Every dispatch is bracketed by the
 * CPU-monitor aspect's before and after calls. The after call sits in a finally block, so it runs
 * even if the visibility change throws.
 */
package com.ximalaya.ting.android.hybridview.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WarnTipHandler extends Handler {
    private static JoinPoint.StaticPart dispatchPoint = null;
    final WarnTipViewManager manager;
    static {
        initDispatchPoint();
    }

    private static void initDispatchPoint() {
        Factory factory = new Factory("WarnTipViewManager.java", WarnTipHandler.class);
        dispatchPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "dispatchMessage", "com.ximalaya.ting.android.hybridview.view.WarnTipViewManager$1", "android.os.Message", "msg", "", "void"), 39);
    }

    WarnTipHandler(WarnTipViewManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void dispatchMessage(Message msg) {
        JoinPoint joinPoint = Factory.makeJP(dispatchPoint, this, this, msg);
        try {
            CpuAspect.getInstance().beforeDispatchMessage(joinPoint);
            // Codes other than MSG_HIDE (0) take the show branch; for example, what = 1 makes the
            // tip visible.
            if (msg.what == WarnTipViewManager.MSG_HIDE) {
                manager.setTipVisibility(View.GONE);
            } else {
                manager.setTipVisibility(View.VISIBLE);
            }
        } finally {
            CpuAspect.getInstance().afterDispatchMessage(joinPoint);
        }
    }
}
