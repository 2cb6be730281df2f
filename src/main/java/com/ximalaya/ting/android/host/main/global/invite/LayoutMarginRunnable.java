/*
 * Posted from initUi, it sets the dialog background's top margin to 62/82 of the header's measured
 * height once layout has happened. The work is bracketed by CpuAspect beforeRun and afterRun, with
 * afterRun in finally so the two always pair.
 */
package com.ximalaya.ting.android.host.main.global.invite;

import android.view.View;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.common.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LayoutMarginRunnable implements Runnable {
    final BaseInviteJoinRoomFragment fragment;
    final View view;

    LayoutMarginRunnable(BaseInviteJoinRoomFragment inviteJoinRoomFragment, View v) {
        fragment = inviteJoinRoomFragment;
        view = v;
    }

    @Override
    public void run() {
        JoinPoint jp = Factory.makeJP(runJoinPoint, this, this);

        try {
            CpuAspect.getInstance().beforeRun(jp);
            View bg = fragment.findViewById(R.id.main_parse_result_layout_bg);
            // The background view must sit in a RelativeLayout, or this cast fails.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bg.getLayoutParams();
            // Example: a header measured at 164 px gives 164 * 62 / 82 = 124 px; any fraction is
            // truncated toward zero by the int cast.
            params.topMargin = (int) (view.getMeasuredHeight() * 62f / 82f);
            bg.setLayoutParams(params);
        } finally {
            CpuAspect.getInstance().afterRun(jp);
        }
    }

    private static JoinPoint.StaticPart runJoinPoint = null;

    static {
        preClinit();
    }

    private static void preClinit(){
        Factory factory = new Factory("BaseInviteJoinRoomFragment.java", LayoutMarginRunnable.class);
        runJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.main.global.invite.BaseInviteJoinRoomFragment$2","","","", "void"),117);
    }
}
