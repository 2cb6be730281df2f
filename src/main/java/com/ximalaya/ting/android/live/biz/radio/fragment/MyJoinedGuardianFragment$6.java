/*
 * Handles a tap on the help action added to the title bar and opens the full-screen guardian FAQ
 * page. onClick creates a join point from the static part built at class load, reports it to
 * PluginAgent, then hands a MyJoinedGuardianFragment$6$AjcClosure1 carrying this listener, the
 * view and the join point to LambdaViewClickAspectJ. The body forwards to the fragment, so it
 * depends on the fragment still being able to start fragments.
 */
package com.ximalaya.ting.android.live.biz.radio.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyJoinedGuardianFragment$6 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Fragment that registered this listener in setTitleBar.
     */
    final MyJoinedGuardianFragment fragment;

    static {
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        Factory factory = new Factory("MyJoinedGuardianFragment.java", MyJoinedGuardianFragment$6.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.biz.radio.fragment.MyJoinedGuardianFragment$6", "android.view.View", "v", "", "void"), 286);
    }

    MyJoinedGuardianFragment$6(MyJoinedGuardianFragment fragment) {
        this.fragment = fragment;
    }

    static final  void onClick_aroundBody0(MyJoinedGuardianFragment$6 this$1, View v, JoinPoint joinPoint) {
        // Starts a new FAQ fragment on each tap; repeated taps are not filtered here.
        this$1.fragment.openGuardianFAQFragment();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // Closure state order must match the casts in
            // MyJoinedGuardianFragment$6$AjcClosure1.run: listener, view, join point.
            LambdaViewClickAspectJ.aspectOf().onClick(new MyJoinedGuardianFragment$6$AjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, checked or not.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
