/*
 * Clickable span in the quick-login agreement text that opens the registration agreement through
 * the fragment's openWebPage. The text is drawn in gray with no underline. When this object is
 * also a View.OnClickListener, a click is reported to PluginAgent and then passed to
 * LambdaViewClickAspectJ as a QuickLoginSpanClickClosure, which calls openAgreement. Otherwise
 * openAgreement is called directly.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class QuickLoginAgreementSpan extends ClickableSpan {
    /**
     * Shared by all instances and built once when the class loads.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final QuickLoginFragment fragment;

    QuickLoginAgreementSpan(QuickLoginFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("QuickLoginFragment.java", QuickLoginAgreementSpan.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.QuickLoginFragment$2", "android.view.View", "widget", "", "void"), 232);
    }

    @Override
    public void onClick(@NonNull View widget) {
        try {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, widget);
            // ClickableSpan does not implement View.OnClickListener, so the aspect route is used
            // only if this object also does.
            boolean isOnClickListener = this instanceof View.OnClickListener;
            if (isOnClickListener) {
                PluginAgent.aspectOf().onClick(joinPoint);
            }
            if (isOnClickListener) {
                // QuickLoginSpanClickClosure picks its target by the type of element 0, so this
                // span must be placed first, followed by the widget and the join point.
                LambdaViewClickAspectJ.aspectOf().onClick(new QuickLoginSpanClickClosure(new Object[]{this, widget, joinPoint}).linkClosureAndJoinPoint(69648));
            } else {
                openAgreement(this, widget, joinPoint);
            }
        } catch (Throwable throwable) {
            // Rethrows the caught Throwable as is, without declaring or wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        // Overrides the default link look: the underline is removed and the default link color is
        // replaced with a fixed gray.
        paint.setUnderlineText(false);
        paint.setColor(Color.parseColor("#999999"));
    }

    /**
     * The agreement address is read from ConchUrlConstants on every click.
     */
    static final void openAgreement(QuickLoginAgreementSpan quickLoginAgreementSpan, View widget, JoinPoint joinPoint) {
        quickLoginAgreementSpan.fragment.openWebPage(ConchUrlConstants.getInstance().getRegisterRuleUrl());
    }

    /**
     * 不经声明地原样抛出异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs at class load so that onClick always has a join-point description.
        initJoinPoints();
    }
}
