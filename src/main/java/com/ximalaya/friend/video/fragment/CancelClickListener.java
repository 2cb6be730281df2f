/*
 * Handles the cancel button's clicks. Each click builds a join point and reports it to
 * PluginAgent, then hands a CancelClickClosure to LambdaViewClickAspectJ, and that closure runs
 * handleCancelClick. handleCancelClick closes the fragment and then records a page-click tracking
 * event.
 */
package com.ximalaya.friend.video.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance; each click only adds the
     * runtime parts to it.
     */
    private static JoinPoint.StaticPart staticPart;
    final VideoCutFragment fragment;

    static {
        initStaticPart();
    }

    CancelClickListener(VideoCutFragment videoCutFragment) {
        fragment = videoCutFragment;
    }

    private static void initStaticPart() {
        Factory jp = new Factory("VideoCutFragment.java", CancelClickListener.class);
        // Describes a public, void onClick(View) method execution for the join points this
        // listener reports.
        staticPart = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.ximalaya.friend.video.fragment.VideoCutFragment$4", "android.view.View", "view", "", "void"), 409);
    }

    @Override
    public void onClick(View view) {
        try {
            // This listener is both the this and the target object, with the clicked view as the
            // only argument.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new CancelClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    static final void handleCancelClick(CancelClickListener cancelClickListener, View view, JoinPoint joinPoint) {
        cancelClickListener.fragment.finishFragment();
        new UserTracking().setSrcPage("听友圈编辑视频页").setSrcModule("roofTool").setItem("button").setItemId("取消").statIting("event", "pageClick");
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
