/*
 * Clickable link span that routes clicks through the tracing aspects. onClick builds a join point
 * from a descriptor made once in the static initializer. When the span is also a
 * View.OnClickListener, it reports the join point to PluginAgent and runs handleSmsClick through a
 * SmsVerificationClickClosure; otherwise it calls handleSmsClick directly.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SmsVerificationClickListener extends SmsVerificationCodeFragment.ColorLinkSpan {

    final LoginFragment loginFragment;

    SmsVerificationClickListener(LoginFragment loginFragment, Context context) {
        super(context);
        this.loginFragment = loginFragment;
    }

    static final void handleSmsClick(SmsVerificationClickListener listener, View v, JoinPoint joinPoint) {}

    private static JoinPoint.StaticPart joinPointStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("LoginFragment.java", SmsVerificationClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.login.LoginFragment$5", "android.view.View", "widget", "", "void"), 338);
    }

    @Override
    public void onClick(View v)
    {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart,this,this,v);
            // Both checks test the same type, so tracking and the closure path happen together or
            // not at all; without the interface, only the direct call remains and PluginAgent
            // never sees the click.
            if(this instanceof android.view.View.OnClickListener)
                PluginAgent.aspectOf().onClick(joinPoint);
            if(this instanceof android.view.View.OnClickListener)
            {
                Object[] args = {this,v,joinPoint};
                LambdaViewClickAspectJ.aspectOf().onClick(new SmsVerificationClickClosure(args).linkClosureAndJoinPoint(69648));
            }
            else
            {
                handleSmsClick(this,v,joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows any caught Throwable unchanged, checked ones included, without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
