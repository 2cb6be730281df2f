/*
 * Renders the privacy-policy link in QuickLoginFragment's terms text without an underline and in
 * grey, and opens the policy page when tapped. The click goes through a join point so tracing
 * advice can observe it, and onClickAction holds the real work. Any throwable from the chain is
 * rethrown unchanged.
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

class QuickLoginTermsSpan extends ClickableSpan {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final QuickLoginFragment fragment;

    QuickLoginTermsSpan(QuickLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Builds a join point for the click, sends it to the PluginAgent and lambda-click advice
        // when the span is a View.OnClickListener, and otherwise calls onClickAction directly.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, widget);
            boolean isClickListener = this instanceof View.OnClickListener;
            if (isClickListener) {
                PluginAgent.aspectOf().onClick(point);
            }

            if (isClickListener) {
                // The closure gets this span, the widget and the join point, in the order its run
                // method reads them; returning here keeps onClickAction from running twice.
                LambdaViewClickAspectJ.aspectOf().onClick(new QuickLoginSpanClickClosure(new Object[]{this, widget, point}).linkClosureAndJoinPoint(69648));
                return;
            }
            onClickAction(this, widget, point);
        } catch (Throwable thrown) {
            // Exceptions propagate as they were thrown, not wrapped in another exception.
            throw rethrow$(thrown);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Overrides ClickableSpan's default link styling so the link matches the #999999 grey of
        // the surrounding terms text.
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#999999"));
    }

    /**
     * Holds the click action so both the direct path and the advice closure can reach it; span,
     * widget and join point are passed in explicitly.
     */
    static final void onClickAction(QuickLoginTermsSpan span, View widget, JoinPoint point) {
        span.fragment.openWebPage(ConchUrlConstants.getInstance().getPrivacyPolicyUrl());
    }

    // Builds the static join point used by the woven click advice.
    private static void ajc$preClinit() {
        Factory factory = new Factory("QuickLoginFragment.java", QuickLoginTermsSpan.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.account.fragment.conchlogin.QuickLoginFragment$3", "android.view.View", "widget", "", "void"), 252);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave a method that declares none,
        // because the compiler sees only T.
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
}
