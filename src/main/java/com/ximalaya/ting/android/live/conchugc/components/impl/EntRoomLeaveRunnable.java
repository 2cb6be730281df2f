package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Leaves the chat room of the exit component's view, bracketed by CpuAspect before and
 * after calls.
 */
class EntRoomLeaveRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart = null;
    final BaseEntRoomExitComponent exitComponent;

    static {
        initStaticPart();
    }

    EntRoomLeaveRunnable(BaseEntRoomExitComponent exitComponent) {
        this.exitComponent = exitComponent;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntRoomExitComponent.java", EntRoomLeaveRunnable.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.components.impl.EntRoomExitComponent$6", "",
                        "", "", "void"), 335);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);

        try {
            CpuAspect.getInstance().beforeRun(point);
            // The room id is read when this runs, not when the runnable was created. With no
            // view or presenter, nothing happens.
            if (exitComponent.view != null && exitComponent.view.getPresenter() != null)
                exitComponent.view.getPresenter().leaveChatRoom(exitComponent.view.getRoomId());
        } finally {
            // afterRun sits in finally so it pairs with beforeRun even if leaving throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
