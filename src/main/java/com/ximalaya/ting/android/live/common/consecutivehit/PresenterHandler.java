/*
 * Turns presenter messages into UI work and does nothing when the presenter reports its UI
 * unavailable. Message code 0 applies a new move state to the HitPopView carried in obj and
 * notifies the UI. Code 1 runs the presenter's queue loop, and other codes are ignored. Each
 * message is wrapped in CpuAspect before and after calls, with the after call in finally so it
 * runs even when handling throws.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import android.os.Handler;
import android.os.Message;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;

class PresenterHandler extends Handler {
    private static JoinPoint.StaticPart tracePoint = null;
    final HitPresenter presenter;

    PresenterHandler(HitPresenter hitPresenter) {
        presenter = hitPresenter;
    }

    static {
        initTracePoint();
    }

    private static void initTracePoint() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("HitPresenter.java", PresenterHandler.class);
        tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handleMessage", "com.ximalaya.ting.android.live.common.consecutivehit.HitPresenter$1", "android.os.Message", "msg", "", "void"), 205);
    }

    @Override
    public void handleMessage(Message message) {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, this, message);

        try {
            CpuAspect.getInstance().beforeHandleMessage(point);
            // Messages that arrive while the UI is unavailable are dropped, not deferred.
            if (this.presenter.isUiAvailable()) {
                super.handleMessage(message);
                switch (message.what) {
                case 0:
                    // A pop view changed its move state; arg2 carries the new state.
                    int state = message.arg2;
                    HitPopView v = (HitPopView) message.obj;
                    // The view's state is set before the UI is told, so onMoveStateChanged sees
                    // the new state already on the view.
                    v.setState(state);
                    this.presenter.getUi().onMoveStateChanged(v, state);
                    break;
                case 1:
                    this.presenter.loopQueue();
                    break;
                default:
                    break;
                }
            }
        } finally {
            CpuAspect.getInstance().afterHandleMessage(point);
        }
    }
}
