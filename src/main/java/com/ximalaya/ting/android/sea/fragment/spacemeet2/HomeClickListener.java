/*
 * Click listener for the refresh control. onClick reports the click to PluginAgent and passes a
 * HomeClickClosure to LambdaViewClickAspectJ, which runs onHomeClickBody. The body uploads a click
 * trace event for the space-meeting page and calls the fragment's fetchMeetList with false and a
 * RefreshToastRunnable. The static join-point part is created in the static initializer before any
 * click can happen.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeClickListener implements View.OnClickListener {

    final SpaceMeetHomeFragment2 fragment;

    HomeClickListener(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    static final void onHomeClickBody(HomeClickListener homeClickListener, View view, JoinPoint joinPoint) {
        //点击刷新
        new XMTraceApi.EventBuilder().click(39695)
                .put("currPage", "code-spacemeeting")
                .upload();
        homeClickListener.fragment.fetchMeetList(false, new RefreshToastRunnable(homeClickListener));
    }

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("SpaceMeetHomeFragment2.java", HomeClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.spacemeet2.SpaceMeetHomeFragment2$3", "android.view.View", "v", "", "void"), 226);
    }

    /**
     * Declared after the static block and without an initializer. Adding one, such as = null,
     * would run after initPointcut and wipe the value it set.
     */
    private static JoinPoint.StaticPart clickPointcut;

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, view, joinPoint};
            // The state array order must match the casts in HomeClickClosure.run.
            clickAspect.onClick(new HomeClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any throwable unchanged, including checked ones that onClick cannot
            // declare.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
