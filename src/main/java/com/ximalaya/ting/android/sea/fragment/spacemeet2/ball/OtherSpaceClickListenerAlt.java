/*
 * Second click handler of the same shape as OtherSpaceClickListener, with its own static part
 * describing a different onClick. A click is first reported to PluginAgent. Then an
 * OtherSpaceClickClosureAlt is handed to LambdaViewClickAspectJ, and its proceed calls
 * openOtherSpace, which opens the space of the user in info without animation.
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

class OtherSpaceClickListenerAlt implements View.OnClickListener {

    private static JoinPoint.StaticPart staticPart = null;

    /**
     * Supplies the uid read when the click is handled, not when the listener is built.
     */
    final PersonalInfo info;
    final SpaceMeetBall2 ball;

    static {
        initPointcut();
    }

    OtherSpaceClickListenerAlt(SpaceMeetBall2 ball, PersonalInfo info) {
        this.ball = ball;
        this.info = info;
    }

    private static void initPointcut() {
        Factory factory = new Factory("SpaceMeetBall2.java", OtherSpaceClickListenerAlt.class);
        // Static part for this listener's onClick(View v), created once when the class
        // initializes.
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.spacemeet2.ball.SpaceMeetBall2$2", "android.view.View", "v", "", "void"), 243);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            // Tracking runs first, so the click is recorded before the view-click aspect decides
            // on the closure.
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Listener, view and join point, in the positions OtherSpaceClickClosureAlt.run casts
            // them from.
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new OtherSpaceClickClosureAlt(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void openOtherSpace(OtherSpaceClickListenerAlt listener, View view, JoinPoint joinPoint) {
        // Invoked from OtherSpaceClickClosureAlt.run; the new fragment targets listener.info.uid.
        FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(listener.info.uid));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same erased-cast rethrow as in the other listener: the original throwable escapes
        // unwrapped.
        throw (T) thrown;
    }
}
