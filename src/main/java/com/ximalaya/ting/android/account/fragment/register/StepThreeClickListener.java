/*
 * Closes step three when its view is clicked, with the click routed through tracking aspects.
 * onClick builds a join point, reports it to PluginAgent, and hands a StepThreeViewClickClosure to
 * LambdaViewClickAspectJ. The closure's run calls finishWithLoginCheck, which picks how the
 * fragment is closed. The static join point part is made once when the class loads.
 */
package com.ximalaya.ting.android.account.fragment.register;

import android.view.View;

import com.ximalaya.ting.android.account.activity.login.LoginActivity;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class StepThreeClickListener implements View.OnClickListener {
    final RegisterStepThreeFragment fragment;

    StepThreeClickListener(RegisterStepThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The slot order of listener, view and join point must match what
            // StepThreeViewClickClosure reads.
            Object[] state = {this, v, point};
            clickAspect.onClick(new StepThreeViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects, checked ones included, is rethrown unchanged through
            // sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    static final void finishWithLoginCheck(StepThreeClickListener listener, View v, JoinPoint joinPoint) {
        // Only a password-less login inside LoginActivity closes with finishFragment(true). Any
        // other case uses the plain form, for example a normal registration inside LoginActivity.
        if (listener.fragment.loginWithoutPwd && listener.fragment.getActivity() instanceof LoginActivity) {
            listener.fragment.finishFragment(true);
        } else {
            listener.fragment.finishFragment();
        }
    }

    // Rethrows checked throwables from the aspect without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RegisterStepThreeFragment.java", StepThreeClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.register.RegisterStepThreeFragment$1", "android.view.View", "v", "", "void"), 77);
    }

    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }
}
