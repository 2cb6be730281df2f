/*
 * Click listener for the invite dialog's close button that dismisses the fragment it holds. Each
 * click becomes a join point, is reported to PluginAgent, and is then passed to
 * LambdaViewClickAspectJ inside a DismissClickClosure, which calls onClickBody.
 */
package com.ximalaya.ting.android.host.main.global.invite;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {
    final BaseInviteJoinRoomFragment fragment;

    DismissClickListener(BaseInviteJoinRoomFragment inviteJoinRoomFragment) {
        fragment = inviteJoinRoomFragment;
    }

    /**
     * Set once by preClinit from the static initializer; onClick reads it on every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("BaseInviteJoinRoomFragment.java", DismissClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.main.global.invite.BaseInviteJoinRoomFragment$1","android.view.View","v","", "void"),107);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ asm = LambdaViewClickAspectJ.aspectOf();
            // The state order here (this, view, join point) must match the casts in
            // DismissClickClosure.run.
            asm.onClick(new DismissClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
    /**
     * Dismisses with state loss allowed, so a click that arrives after the host has saved its
     * state still closes the dialog.
     */
    static final void onClickBody(DismissClickListener thiz, View view, JoinPoint jp) {
        thiz.fragment.dismissAllowingStateLoss();
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
