/*
 * Click listener for the password view that reports each click to two tracing aspects before the
 * click reaches the view. onClick builds a join point from the static part prepared once in the
 * class initializer and passes it to PluginAgent. It then wraps itself, the view and that join
 * point in a MainNewPassWordClickClosure for LambdaViewClickAspectJ. invokeClick takes the same
 * three values and calls onPasswordClick on the view.
 */
package com.ximalaya.ting.android.account.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class PasswordViewClickListener implements View.OnClickListener {
    final MainNewPassWordView passwordView;

    private static JoinPoint.StaticPart clickJoinPoint = null;

    PasswordViewClickListener(MainNewPassWordView passWordView) {
        this.passwordView = passWordView;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new MainNewPassWordClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, is rethrown as it is rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    static final void invokeClick(PasswordViewClickListener listener, View v, JoinPoint joinPoint) {
        listener.passwordView.onPasswordClick();
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainNewPassWordView.java", PasswordViewClickListener.class);
        // Describes a public onClick(View) method returning void. The type name and the final
        // number are stored in the static part exactly as given.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.view.MainNewPassWordView$2", "android.view.View", "v", "", "void"), 261);
    }

    static {
        initJoinPoints();
    }
}
