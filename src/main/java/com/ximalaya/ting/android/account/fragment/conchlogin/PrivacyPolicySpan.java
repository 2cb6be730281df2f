/*
 * Styles a stretch of text as a grey, non-underlined link that opens the privacy policy in the
 * NormalLoginFragment it was built with. A click first builds a join point from the static part
 * prepared in the class initializer. It then either hands a PrivacyPolicyClickClosure to the
 * lambda-click aspect or calls onPrivacyClick_aroundBody2 directly.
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

class PrivacyPolicySpan extends ClickableSpan {
    private static JoinPoint.StaticPart ajc$tjp_0;

    final NormalLoginFragment fragment;
    
    PrivacyPolicySpan(NormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs once from the static initializer, before any click, so ajc$tjp_0 is set by the time
     * onClick builds its join point.
     */
    private static void ajc$preClinit() {
        Factory joinPointFactory = new Factory("NormalLoginFragment.java", PrivacyPolicySpan.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.NormalLoginFragment$6", "android.view.View", "widget", "", "void"), 260);
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(@NonNull View widget) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, widget);
            // The tracing aspects are used only when the span is also a View.OnClickListener;
            // otherwise the click body runs with no aspect involved.
            if (this instanceof View.OnClickListener) {
                PluginAgent.aspectOf().onClick(joinPoint);
            }
            if (this instanceof View.OnClickListener) {
                LambdaViewClickAspectJ.aspectOf().onClick(new PrivacyPolicyClickClosure(new Object[]{this, widget, joinPoint}).linkClosureAndJoinPoint(69648));
            } else {
                onPrivacyClick_aroundBody2(this, widget, joinPoint);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#999999"));
    }

    /**
     * Static and package-visible so PrivacyPolicyClickClosure can call it with the span it holds;
     * the URL is read from the ConchUrlConstants singleton at click time.
     */
    final static void onPrivacyClick_aroundBody2(final PrivacyPolicySpan self, View view, JoinPoint joinPoint) {
        self.fragment.openWebPage(ConchUrlConstants.getInstance().getPrivacyPolicyUrl());
    }

    /**
     * Rethrows any Throwable, checked ones included, unchanged, because the cast to T is erased at
     * runtime; the RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
