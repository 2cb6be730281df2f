/*
 * Handles the delayed long-press message for a PreviewImageView on the given looper. Message 0
 * opens the preview only if the view is still attached, still pressed and has not already
 * triggered its long press. That message is consumed here and never reaches the normal handler
 * path. Every dispatch, message 0 included, is wrapped in CpuAspect hooks.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * Handler cho long-press preview timing trong PreviewImageView.
 * Khi nhận message 0, hiển thị preview popup nếu view vẫn đang được nhấn.
 */
class PreviewHandler extends Handler {
    /**
     * Static description of dispatchMessage, built once for the class.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    final PreviewImageView view;

    static {
        initJoinPoint();
    }

    PreviewHandler(PreviewImageView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("PreviewImageView.java", PreviewHandler.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "dispatchMessage", "com.ximalaya.ting.android.host.view.keyboard.PreviewImageView$1", "android.os.Message", "msg", "", "void"), 70);
    }

    @Override
    public void dispatchMessage(Message msg) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, msg);
        try {
            CpuAspect.getInstance().beforeDispatchMessage(joinPoint);
            if (msg.what == 0) {
                // All three flags are read at delivery time, so releasing or detaching the view
                // before the delay ends cancels the preview.
                if (view.attached && view.pressed && !view.longPressTriggered) {
                    view.showPreview();
                }
                // Returning from inside try still runs the finally, so the after hook fires for
                // message 0 too.
                return;
            }
            // Other messages take the normal Handler path, which runs a posted callback or
            // handleMessage.
            super.dispatchMessage(msg);
        } finally {
            CpuAspect.getInstance().afterDispatchMessage(joinPoint);
        }
    }
}
