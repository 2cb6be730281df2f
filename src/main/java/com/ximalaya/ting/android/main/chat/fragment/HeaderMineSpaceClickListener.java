/*
 * Handles a click in the header talk fragment that opens the mine-space page, and routes the click
 * through tracing aspects first. onClick builds a join point for the click and reports it to
 * PluginAgent. It then hands LambdaViewClickAspectJ a MineSpaceClickClosure that holds this
 * listener, the view and the join point. The closure's run calls performClick, which creates the
 * page and starts it from the fragment. The static join-point parts are built once, when the class
 * loads, and every instance shares them.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HeaderMineSpaceClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart printStackTracePoint = null;
    private static JoinPoint.StaticPart clickPoint = null;
    final HeaderTalkViewFragment fragment;

    HeaderMineSpaceClickListener(HeaderTalkViewFragment headerTalkViewFragment) {
        this.fragment = headerTalkViewFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint a = Factory.makeJP(clickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(a);
            // The array order of listener, view and join point must match the index casts in
            // MineSpaceClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new MineSpaceClickClosure(new Object[]{this, view, a}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static {
        // Both static parts are prepared here, so each click only needs Factory.makeJP and never
        // builds a new signature.
        Factory factory = new Factory("HeaderTalkViewFragment.java", HeaderMineSpaceClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.HeaderTalkViewFragment$7", "android.view.View", "v", "", "void"), 437);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 440);
    }

    static final void performClick(HeaderMineSpaceClickListener headerMineSpaceClickListener, View view, JoinPoint joinPoint) {
        try {
            Fragment mineSpaceFragment = MainPageRegistry.getInstance().getMainPage().newMineSpaceFragment();
            headerMineSpaceClickListener.fragment.startFragment(mineSpaceFragment);
        } catch (Exception e) {
            JoinPoint a = Factory.makeJP(printStackTracePoint, headerMineSpaceClickListener, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(a);
            }
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
