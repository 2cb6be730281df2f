/*
 * A deferred task that measures how much screen height lies below the top of the fragment's online
 * user panel and stores it under the key list_dialog_height. The result is the screen height from
 * BaseUtil minus the panel's on-screen top, and the run is bracketed by CPU monitor calls.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.LayoutUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ListDialogHeightRunnable implements Runnable {

    final ConchEntRoomFragmentImpl fragment;

    ListDialogHeightRunnable(ConchEntRoomFragmentImpl fragmentImpl){
        this.fragment = fragmentImpl;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.aspectOf().beforeMethodExecution(joinPoint);
            // getLocationOnScreen fills index 0 with x and index 1 with y.
            int[] positions = new int[2];
            fragment.onlineUserPanel.getLocationOnScreen(positions);
            int top = positions[1];
            // For example, a screen height of 2340 and a panel top of 1500 store 840.
            LayoutUtil.putId("list_dialog_height", BaseUtil.getHasVirtualNavBarScreenHeight(fragment.mContext) - top);
        } finally {
            // Runs whether or not the measurement throws.
            CpuAspect.aspectOf().afterMethodExecution(joinPoint);
        }
    }

    private static JoinPoint.StaticPart runJoinPoint;

    static {
        Factory factory = new Factory("ConchEntRoomFragmentImpl.java", ListDialogHeightRunnable.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conch.fragment.room.ConchEntRoomFragmentImpl$2", "", "", "", "void"), 275);
    }

}
