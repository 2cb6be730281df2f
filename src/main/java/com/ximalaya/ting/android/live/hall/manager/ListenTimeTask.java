package com.ximalaya.ting.android.live.hall.manager;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Delayed task posted by EntHallRoomListenMinuteManager.start. It reads the owner's fragmentRef
 * when it runs, not when it was posted.
 */
class ListenTimeTask implements Runnable {
    private static JoinPoint.StaticPart staticPart = null;
    final EntHallRoomListenMinuteManager owner;
    final EntHallRoomListenMinuteManager.IListenTimeListener listener;

    static {
        initStaticPart();
    }

    ListenTimeTask(EntHallRoomListenMinuteManager manager, EntHallRoomListenMinuteManager.IListenTimeListener listener) {
        super();
        this.owner = manager;
        this.listener = listener;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntHallRoomListenMinuteManager.java", ListenTimeTask.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.hall.manager.EntHallRoomListenMinuteManager$1", "",
                        "", "", "void"), 43);
    }

    @Override
    public void run() {
        JoinPoint staticInstancePart = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(staticInstancePart);
            // Skips the listener if the reference was never set, was cleared, or its fragment can
            // no longer update UI.
            if(owner.fragmentRef == null || owner.fragmentRef.get() == null || !owner.fragmentRef.get().canUpdateUi()) {
                return;
            }

            if(listener != null) {
                listener.reachListenTime();
            }
        } finally {
            // Sits in finally so it pairs with beforeRun even on the early return.
            CpuAspect.getInstance().afterRun(staticInstancePart);
        }
    }
}
