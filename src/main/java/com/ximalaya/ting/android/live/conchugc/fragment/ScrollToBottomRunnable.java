/*
 * Moves the room's chat list to its bottom if the chat list component exists. The run is measured
 * by CpuAspect through a join point built from a static part that is made once per class. The
 * finally block makes afterRun follow beforeRun even if setListAtBottom throws.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

class ScrollToBottomRunnable implements Runnable {
    final ConchEntRoomFragment fragment;

    ScrollToBottomRunnable(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    private static JoinPoint.StaticPart staticPart=null;
    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory jp=new Factory("ConchEntRoomFragment.java",ScrollToBottomRunnable.class);
        staticPart=jp
                    .makeSJP("method-execution",jp
                        .makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment$19", "", "", "", "void") , 2145);
    }

    @Override
    public void run() {
        JoinPoint jp=Factory.makeJP(staticPart,this,this);
        try {
            CpuAspect.getInstance().beforeRun(jp);
            if (fragment.chatListComponent != null) {
                fragment.chatListComponent.setListAtBottom();
            }
        } finally {
            CpuAspect.getInstance().afterRun(jp);
        }
    }
}
