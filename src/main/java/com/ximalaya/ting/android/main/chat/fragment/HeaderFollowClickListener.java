/*
 * Handles a click on the talk header's follow control by asking FollowManager to follow the
 * fragment's talkUid, with a FollowCallback bound to this listener. onClick builds an AspectJ join
 * point and reports it to PluginAgent. It then hands LambdaViewClickAspectJ a
 * TalkFollowClickClosure holding this listener, the view and that join point. Running the closure
 * is what reaches followHost, so the follow request only happens through that aspect call.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HeaderFollowClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and filled once by the static initializer, so it is set before any
     * click can build a join point from it.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final HeaderTalkViewFragment fragment;

    static {
        initJoinPoints();
    }

    HeaderFollowClickListener(HeaderTalkViewFragment fragment1) {
        this.fragment = fragment1;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HeaderTalkViewFragment.java", HeaderFollowClickListener.class);
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.HeaderTalkViewFragment$2", "android.view.View", "v", "", "void"), 157);
    }

    @Override
    public void onClick(View view) {
        try {
            // The join point records this listener as both this and target, with the clicked view
            // as its only argument.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new TalkFollowClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // OnClickListener.onClick declares no checked exceptions, so any Throwable from the
            // aspects leaves this method unchanged instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reached only through TalkFollowClickClosure. talkUid is read from the fragment at click
     * time, so a uid set after this listener was created is still the one followed.
     */
    static final void followHost(HeaderFollowClickListener headerFollowClickListener, View view, JoinPoint joinPoint) {
        FollowManager.getInstance().follow(headerFollowClickListener.fragment.talkUid, new FollowCallback(headerFollowClickListener));
    }

    // Rethrows whatever the woven aspect throws without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
