/*
 * Clickable span over the privacy-policy phrase that opens the privacy policy URL through the
 * fragment's openWebPage. onClick always builds a join point, and the instanceof checks then
 * choose between two routes. If the span is also a View.OnClickListener, it reports to PluginAgent
 * and runs a PrivacyLinkClosure through LambdaViewClickAspectJ. Otherwise it calls
 * openPrivacyPolicy directly.
 */
package com.ximalaya.ting.android.host.privacy;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivacyPolicySpan extends ClickableSpan {
    final PrivacyPolicyDialogFragment fragment;

    PrivacyPolicySpan(PrivacyPolicyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        try {
            JoinPoint makeJP = Factory.makeJP(joinPoint, this, this, widget);
            // PluginAgent is notified only when this span also implements View.OnClickListener.
            if (this instanceof View.OnClickListener) {
                PluginAgent.aspectOf().onClick(makeJP);
            }
            if (this instanceof View.OnClickListener) {
                // State order span, widget, join point must match the casts in
                // PrivacyLinkClosure.run.
                LambdaViewClickAspectJ.aspectOf().onClick(new PrivacyLinkClosure(new Object[]{this, widget, makeJP}).linkClosureAndJoinPoint(69648));
            } else {
                // Direct path: opens the page without going through the click aspect.
                openPrivacyPolicy(this, widget, makeJP);
            }
        } catch (Throwable throwable) {
            // Rethrows checked exceptions from the aspect calls without wrapping them.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only the span's fragment is used; the URL comes from ConchUrlConstants.getPrivacyPolicyUrl.
     */
    static final void openPrivacyPolicy(PrivacyPolicySpan privacyPolicySpan, View view, JoinPoint joinPoint) {
        privacyPolicySpan.fragment.openWebPage(ConchUrlConstants.getInstance().getPrivacyPolicyUrl());
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("PrivacyPolicyDialogFragment.java", PrivacyPolicySpan.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.privacy.PrivacyPolicyDialogFragment$6", "android.view.View", "widget", "", "void"), 224);
    }

    /**
     * Assigned once by initJoinPoint in the static block and shared by every click on this span
     * class.
     */
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoint();
    }

    /** Rethrows checked exceptions coming from the aspect calls without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
