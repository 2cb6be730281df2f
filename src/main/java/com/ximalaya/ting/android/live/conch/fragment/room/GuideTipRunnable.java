/*
 * Shows the audience onboarding guide in the host room, pointing at the send-gift button and the
 * mic waiting seats. Each run is wrapped in CPU-monitor before and after calls that share one
 * AspectJ join point. The guide appears only when the fragment can update its UI, is in the
 * RESUMED state, and the user's role type is not 1.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.ximalaya.ting.android.cpumonitor.CpuMonitorAspect;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conchugc.manager.GuideManager;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GuideTipRunnable implements Runnable {
    /**
     * Built once by the static initializer and shared by every run call; makeJP needs it set
     * before run is called.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final ConchPGCHostRoomFragment fragment;

    static {
        initStaticPart();
    }

    GuideTipRunnable(ConchPGCHostRoomFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("ConchPGCHostRoomFragment.java", GuideTipRunnable.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conch.fragment.room.ConchPGCHostRoomFragment$3", "",
                "", "", "void"), 535);
    }

    @Override
    public void run() {
        JoinPoint point = Factory.makeJP(staticPart, this, this);
        try {
            CpuMonitorAspect.aspectOf().beforeMethodExecution(point);
            // The lifecycle check keeps the guide from being shown if this runs after the screen
            // has left the RESUMED state.
            if (fragment.canUpdateUi() && fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED
                && fragment.getCurrentUserRoleType() != 1) {
                // Views and layouts are paired by index: the gift button goes with the send-gift
                // layout and the waiting seats with the enable-mic layout, so both must keep the
                // same order.
                List<View> targetViews = new ArrayList<>();
                int res1 = R.layout.live_fra_conch_guide_for_send_gift;
                int res2 = R.layout.live_fra_conch_guide_for_enable_mic;
                int[] resArray = new int[]{res1, res2};
                targetViews.add(fragment.findViewById(R.id.live_ent_send_gift));
                targetViews.add(fragment.findViewById(R.id.live_ll_chat_chairs_waiting));
                GuideManager.INSTANCE.showPgcAudienceGuide(fragment, targetViews, resArray);
            }
        } finally {
            CpuMonitorAspect.aspectOf().afterMethodExecution(point);
        }
    }
}
