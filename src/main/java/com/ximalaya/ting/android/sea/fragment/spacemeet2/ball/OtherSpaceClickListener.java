/*
 * Click handler bound to one user's PersonalInfo. Each click builds a join point and reports it to
 * PluginAgent first. It then passes an OtherSpaceClickClosure to LambdaViewClickAspectJ, whose
 * proceed calls openOtherSpace to start that user's space fragment without animation. The static
 * part is built once in the static initializer and reused by every click.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

import android.view.View;

import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OtherSpaceClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart staticPart = null;

    /**
     * Its uid is read at click time, so the target user is whatever this object holds when the
     * click happens.
     */
    final PersonalInfo info;
    final SpaceMeetBall2 ball;

    static {
        initPointcut();
    }

    OtherSpaceClickListener(SpaceMeetBall2 ball, PersonalInfo info) {
        this.ball = ball;
        this.info = info;
    }

    private static void initPointcut() {
        Factory factory = new Factory("SpaceMeetBall2.java", OtherSpaceClickListener.class);
        // Describes onClick(View v) so every click's join point carries the same method signature.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.spacemeet2.ball.SpaceMeetBall2$1", "android.view.View", "v", "", "void"), 172);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            // PluginAgent sees the click before the click aspect runs, and before any navigation
            // it leads to.
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Order must match the indices read in OtherSpaceClickClosure.run.
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new OtherSpaceClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void openOtherSpace(OtherSpaceClickListener listener, View view, JoinPoint joinPoint) {
        // Reached here only through OtherSpaceClickClosure.run; builds the other-space fragment
        // for info.uid and starts it without animation.
        FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(listener.info.uid));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the caught throwable unchanged; erasure of T lets checked throwables pass without
        // a throws clause.
        throw (T) thrown;
    }
}
