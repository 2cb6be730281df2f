/*
 * Runnable that applies the room fragment's current role. It updates the role UI component and
 * sets the stream component's stream type from that role, each only if the component exists.
 * CpuMonitorAspect is called before and after the work, with the after call in finally so it runs
 * even if an update throws.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Package: com.ximalaya.ting.android.live.conchugc.fragment
 * Description: 根据用户角色更新界面和推流类型
 */
class UpdateRoleRunnable implements Runnable {

    private static JoinPoint.StaticPart runStaticPart = null;

    final ConchEntRoomFragment fragment;

    static {
        initStaticParts();
    }

    UpdateRoleRunnable(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ConchEntRoomFragment.java", UpdateRoleRunnable.class);
        runStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment$12", "", "", "",
                        "void"), 1280);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(runStaticPart, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeRun(point);
            if (fragment.roleUiComponent != null) {
                fragment.roleUiComponent.updateUiByRole(fragment.currentRole);
            }
            if (fragment.streamComponent != null) {
                // currentRole is dereferenced here without a null check, so it must be set before
                // this runs whenever a stream component exists.
                fragment.streamComponent.updateStreamType(fragment.currentRole.getStreamRoleType());
            }
        } finally {
            CpuMonitorAspect.aspectOf().afterRun(point);
        }
    }
}
