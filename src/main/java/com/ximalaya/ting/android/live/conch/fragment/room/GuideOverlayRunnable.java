/*
 * A deferred task that shows a first-use guide over the room fragment, chosen by the current
 * user's role type. It acts only when the fragment can update its UI and is in the RESUMED state.
 * Role type 9 passes the send-gift and waiting-seat views with two guide layouts to
 * showUgcAudienceGuide. Role type 1 passes the more-action and online-count views with two layouts
 * to showUgcHostGuide. Any other role shows nothing, and the whole run is bracketed by CPU monitor
 * calls.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conchugc.manager.GuideManager;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GuideOverlayRunnable implements Runnable {

    final ConchEntRoomFragmentImpl fragment;

    GuideOverlayRunnable(ConchEntRoomFragmentImpl fragmentImpl){
        this.fragment = fragmentImpl;
    }

    @Override
    public void run() {
        // The join point is made before the try, so the finally block always has one to report.
        JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.aspectOf().beforeMethodExecution(joinPoint);
            // The RESUMED check is added to canUpdateUi, so the guide appears only while the
            // fragment is in its resumed lifecycle state.
            if (fragment.canUpdateUi() && fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                if (fragment.getCurrentUserRoleType() == 9) {
                    // Views and layout ids are added in matching order, gift then waiting seats,
                    // so index i in one list corresponds to index i in the other.
                    List<View> needShadeViewList = new ArrayList<>();
                    int[] guideResourceIds = new int[]{R.layout.live_fra_conch_guide_for_send_gift, R.layout.live_fra_conch_guide_for_enable_mic};
                    View giftView = fragment.findViewById(R.id.live_ent_send_gift);
                    View listenView = fragment.findViewById(R.id.live_ll_chat_chairs_waiting);
                    needShadeViewList.add(giftView);
                    needShadeViewList.add(listenView);
                    GuideManager.INSTANCE.showUgcAudienceGuide(fragment, needShadeViewList, guideResourceIds);
                } else if (fragment.getCurrentUserRoleType() == 1) {
                    List<View> needShadeViewList = new ArrayList<>();
                    // Layouts are listed in the same order as the views below: more-action first,
                    // then online count.
                    int[] guideResourceIds = new int[]{R.layout.live_fra_conch_guide_for_more_action, R.layout.live_fra_conch_guide_for_mic_count};
                    View moreActionView = fragment.findViewById(R.id.live_ent_more_action_layout);
                    View micCountView = fragment.findViewById(R.id.live_online_num_layout);
                    needShadeViewList.add(moreActionView);
                    needShadeViewList.add(micCountView);
                    GuideManager.INSTANCE.showUgcHostGuide(fragment, needShadeViewList, guideResourceIds);
                }
            }
        } finally {
            // Always reached, so the CPU monitor sees the end of run even if a guide call throws.
            CpuAspect.aspectOf().afterMethodExecution(joinPoint);
        }
    }

    /**
     * Static description of this run method, set in the static block and shared by all instances.
     */
    private static JoinPoint.StaticPart runJoinPoint;

    static {
        Factory factory = new Factory("ConchEntRoomFragmentImpl.java", GuideOverlayRunnable.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.conch.fragment.room.ConchEntRoomFragmentImpl$3", "", "", "", "void"), 584);
    }

}
