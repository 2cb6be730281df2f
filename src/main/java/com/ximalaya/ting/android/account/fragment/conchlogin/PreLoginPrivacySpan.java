/*
 * Clickable text span on the pre-login page that opens the privacy policy through the fragment's
 * openUrl. Each click creates a join point. When this object is also a View.OnClickListener, it
 * notifies PluginAgent and then hands PreLoginPrivacyClickClosure to LambdaViewClickAspectJ.
 * Otherwise it calls openPrivacyPolicy itself.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PreLoginPrivacySpan extends ClickableSpan {
    /**
     * One shared join-point description for all instances, set by the static initializer.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final PreLoginFragment fragment;

    PreLoginPrivacySpan(PreLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Describes the onClick execution that the click-tracking aspects receive.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PreLoginFragment.java", PreLoginPrivacySpan.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.PreLoginFragment$6", "android.view.View", "widget", "", "void"), 219);
    }

    @Override
    public void onClick(View widget) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, widget);
            // The check is made once, and both the reporting step and the routing step depend on
            // it.
            boolean isOnClickListener = this instanceof View.OnClickListener;
            if (isOnClickListener) {
                PluginAgent.aspectOf().onClick(joinPoint);
            }
            if (isOnClickListener) {
                // State order must match PreLoginPrivacyClickClosure.run: span, widget, join
                // point.
                LambdaViewClickAspectJ.aspectOf().onClick(new PreLoginPrivacyClickClosure(new Object[]{this, widget, joinPoint}).linkClosureAndJoinPoint(69648));
            } else {
                openPrivacyPolicy(this, widget, joinPoint);
            }
        } catch (Throwable throwable) {
            // Rethrows whatever was caught without wrapping, so callers see the original exception
            // type.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Unlike the agreement span, the address here is a fixed string rather than one read from
     * ConchUrlConstants.
     */
    static final void openPrivacyPolicy(PreLoginPrivacySpan preLoginPrivacySpan, View widget, JoinPoint joinPoint) {
        preLoginPrivacySpan.fragment.openUrl("http://passport.example/page/privacy_policy");
    }

    /**
     * 不经声明地原样抛出异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs when the class loads, so staticPart is never null inside onClick.
        initJoinPoints();
    }
}
