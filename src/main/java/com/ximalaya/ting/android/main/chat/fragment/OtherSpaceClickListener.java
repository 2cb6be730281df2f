/*
 * Opens the profile page for the header fragment's talkUid. onClick does not open the page itself:
 * it builds a join point, notifies PluginAgent, then hands a HeaderOtherSpaceClickClosure to
 * LambdaViewClickAspectJ. That closure calls back into openOtherSpace. The static initializer
 * creates both static join-point parts once, before any click.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the other person's space/profile page.
 */
class OtherSpaceClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart exceptionPoint = null;
    private static JoinPoint.StaticPart clickPoint = null;

    final HeaderTalkViewFragment fragment;

    static {
        initJoinPoints();
    }

    OtherSpaceClickListener(HeaderTalkViewFragment f) {
        fragment = f;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HeaderTalkViewFragment.java", OtherSpaceClickListener.class);
        // Describes the printStackTrace call so that LogAspect can be told about it in
        // openOtherSpace.
        exceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 478);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.HeaderTalkViewFragment$9", "android.view.View", "v", "", "void"), 475);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint jpInstance = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(jpInstance);
            // The closure's state order (listener, view, join point) must match the casts in
            // HeaderOtherSpaceClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new com.ximalaya.ting.android.main.chat.fragment.HeaderOtherSpaceClickClosure(new Object[]{this, v, jpInstance}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect calls throw, checked or not, propagates unchanged through the
            // generic rethrow.
            throw rethrow(throwable);
        }
    }

    static final void openOtherSpace(OtherSpaceClickListener listener, View v, JoinPoint jpInstance) {
        try {
            BaseFragment2 otherSpace = MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(listener.fragment.talkUid);
            listener.fragment.startFragment(otherSpace);
        } catch (Exception e) {
            JoinPoint jpe = Factory.makeJP(exceptionPoint, listener, e);
            try {
                e.printStackTrace();
            } finally {
                com.ximalaya.ting.android.remotelog.LogAspect.getInstance().afterPrintStackTrace(jpe);
            }
        }
    }

    // Passes any Throwable from the aspect call on without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
