/*
 * Click listener for the global notice view that routes each click through AspectJ advice. onClick
 * builds a join point, reports it to the tracing agent, and then hands an around closure to the
 * lambda click aspect, which runs onClick_aroundBody0. That body drops clicks OneClickHelper
 * rejects, notices with no redirect, and notices that point at the current room. It then asks the
 * room exit component to check the mic before the owner jumps.
 */
package com.ximalaya.ting.android.live.conchugc.view.globalnotice;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GlobalNoticeView$1 implements View.OnClickListener {
    final GlobalNoticeView owner;

    GlobalNoticeView$1(GlobalNoticeView global) {
        owner = global;
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point that describes onClick once, at class initialization, so each
     * click only creates the dynamic part.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("GlobalNoticeView.java", GlobalNoticeView$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.live.conchugc.view.globalnotice.GlobalNoticeView$1", "android.view.View", "v", "", "void"), 161);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new GlobalNoticeView$1$AjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Returns silently in each blocked case; the jump happens only when all checks pass and
     * checkMicOnline calls back.
     */
    static final void onClick_aroundBody0(GlobalNoticeView$1 globalNoticeView, View v, JoinPoint joinPoint) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        if (globalNoticeView.owner.mCurrentRedirectType == 0) {
            return;
        }

        // A positive jump room equal to the current room means the user is already there, so
        // nothing happens.
        if (globalNoticeView.owner.mCurrentJumpRoomId > 0 && globalNoticeView.owner.mCurrentJumpRoomId == globalNoticeView.owner.mCurrentRoomId) {
            return;
        }

        if (globalNoticeView.owner.mRoomExitComponent == null) {
            CustomToast.showDebugFailToast("未设置 mRoomExitComponent");
            return;
        }
        globalNoticeView.owner.mRoomExitComponent.checkMicOnline(new GlobalNoticeView$1$1(globalNoticeView));
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
