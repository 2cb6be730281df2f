/*
 * Click listener that reports each click to the tracing agents before its body runs. onClick
 * builds an AspectJ join point from a static part prepared once in the class initializer and
 * notifies PluginAgent. It then hands LambdaViewClickAspectJ a closure holding the listener, view
 * and join point. The body, finishOnClick, sets the owning ImageMultiPickFragment's backPressed
 * flag and then finishes that fragment.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class FinishClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickPoint = null;
    final ImageMultiPickFragment owner;

    static {
        preClinit();
    }

    FinishClickListener(ImageMultiPickFragment owner) {
        this.owner = owner;
    }

    private static void preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ImageMultiPickFragment.java", FinishClickListener.class);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.ImageMultiPickFragment$1",
                        "android.view.View", "v", "", "void"), 186);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Kept in this order: listener in slot 0, view in slot 1, join point in slot 2.
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new ClickDispatchClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any Throwable unchanged, checked or not. Its RuntimeException
            // return type only lets this throw statement compile.
            throw sneakyThrow(throwable);
        }
    }

    // Click body, invoked through the closure by the click aspect
    static final void finishOnClick(FinishClickListener listener, View v, JoinPoint joinPoint) {
        listener.owner.backPressed = true;
        listener.owner.finishFragment();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
