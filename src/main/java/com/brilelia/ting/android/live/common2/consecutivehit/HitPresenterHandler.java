/*
 * Carries the presenter's delayed work: message 0 prepares a HitPopView to move from the index in
 * arg2 and asks the UI to move it, message 1 replays one queued task, and other codes do nothing.
 * Each message is wrapped in CpuAspect before and after hooks.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.os.Handler;
import android.os.Message;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HitPresenterHandler extends Handler {

    private static JoinPoint.StaticPart staticPart = null;

    final HitPresenter2 presenter;

    static {
        initJoinPoint();
    }

    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
     * builds the presenter.
     */
    HitPresenterHandler(HitPresenter2 presenter) {
        this.presenter = presenter;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HitPresenter.java", HitPresenterHandler.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handleMessage", "com.brilelia.ting.android.live.common2.consecutivehit.HitPresenter$1", "android.os.Message", "msg", "", "void"), 207);
    }

    @Override
    public void handleMessage(Message msg) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, msg);
        try {
            CpuAspect.getInstance().beforeHandleMessage(joinPoint);
            // Messages that arrive with no UI attached, such as a 500 ms retry sent before a
            // detach, are dropped here.
            if (presenter.isUiAvailable()) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        int srcIndex = msg.arg2;
                        HitPopView tmp = (HitPopView) msg.obj;
                        tmp.prepareMove(srcIndex);
                        presenter.getUi().moveView(tmp, srcIndex);
                        break;
                    case 1:
                        presenter.loopPaddingQueue();
                        break;
                    default:
                        break;
                }
            }
        } finally {
            CpuAspect.getInstance().afterHandleMessage(joinPoint);
        }
    }
}
