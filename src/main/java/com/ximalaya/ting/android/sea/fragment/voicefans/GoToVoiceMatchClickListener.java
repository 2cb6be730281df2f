/*
 * Handles the tap on the no-content page's button by clearing the fragment back stack, showing the
 * home screen and opening the voice tab with auto_match set to true. The click is first reported
 * to PluginAgent. The navigation itself is packed into a GoToVoiceMatchClosure, which is handed to
 * LambdaViewClickAspectJ's onClick.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import android.os.Bundle;
import android.view.View;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GoToVoiceMatchClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart staticPart = null;

    final VoiceFansCardListFragment fragment;

    static {
        initPointcuts();
    }

    GoToVoiceMatchClickListener(VoiceFansCardListFragment fragment) {
        this.fragment = fragment;
    }

    private static void initPointcuts() { // 初始化切面静态连接点
        Factory factory = new Factory("VoiceFansCardListFragment.java", GoToVoiceMatchClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.voicefans.VoiceFansCardListFragment$5", "android.view.View", "v", "",
                        "void"), 160);
    }

    @Override
    public void onClick(final View v) {
        try {
            // The join point records this listener and the clicked view. The closure's state array
            // holds the listener, the view and the join point in the order its run method unpacks
            // them.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);

            PluginAgent.aspectOf().onClick(joinPoint);

            LambdaViewClickAspectJ.aspectOf().onClick(//
                new GoToVoiceMatchClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // rethrow passes any Throwable up unchanged, checked ones included, even though
            // onClick declares no checked exceptions.
            throw rethrow(t);
        }
    }

    static final void goToVoiceMatch(GoToVoiceMatchClickListener listener, View v, JoinPoint joinPoint) {
        // The cast requires the fragment to be hosted in MainActivity; any other host throws
        // ClassCastException here.
        MainActivity activity = (MainActivity) listener.fragment.mActivity;
        activity.getManageFragment().clearAllFragmentFromStacks();
        activity.showHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("auto_match", true);
        activity.setTabFragmentById(R.id.host_navigation_voice, bundle);
    }

    // 不经包装地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
