/*
 * Handles the confirm button's clicks, routing each one through PluginAgent and
 * LambdaViewClickAspectJ to handleConfirmClick by way of a ConfirmClickClosure. handleConfirmClick
 * copies the fragment's chosen start and end times into its videoInfo as the cut range and logs
 * the resulting length.
 */
package com.ximalaya.friend.video.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmClickListener implements View.OnClickListener {
    /**
     * Created once in the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart staticPart;
    final VideoCutFragment fragment;

    static {
        initStaticPart();
    }

    ConfirmClickListener(VideoCutFragment videoCutFragment) {
        fragment = videoCutFragment;
    }

    private static void initStaticPart() {
        Factory jp = new Factory("VideoCutFragment.java", ConfirmClickListener.class);
        staticPart = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.ximalaya.friend.video.fragment.VideoCutFragment$5", "android.view.View", "v", "", "void"), 428);
    }

    @Override
    public void onClick(View view) {
        try {
            // The listener serves as both this and target; the clicked view is the single
            // argument.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ConfirmClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    static final void handleConfirmClick(ConfirmClickListener confirmClickListener, View view, JoinPoint joinPoint) {
        // With no videoInfo the click changes nothing and nothing is logged.
        if (confirmClickListener.fragment.videoInfo != null) {
            confirmClickListener.fragment.videoInfo.setVideoCutLowSecond(confirmClickListener.fragment.startTime);
            confirmClickListener.fragment.videoInfo.setVideoCutHighSecond(confirmClickListener.fragment.endTime);
            // The logged length is end minus start, in the fields' own unit: startTime 3000 and
            // endTime 18000 log 15000.
            XmLogger2.log((Object) ("video>>>video_duration = " + (confirmClickListener.fragment.endTime - confirmClickListener.fragment.startTime)));
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
