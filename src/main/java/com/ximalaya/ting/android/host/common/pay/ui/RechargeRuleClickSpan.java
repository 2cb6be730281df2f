/*
 * Clickable text span that opens the diamond rule page through ToolUtil.clickUrlAction, with a
 * click trace hook. The static initializer builds the click join point static part. onClick
 * creates a runtime join point and either passes it to the click aspects inside a
 * ViewActionClosure or calls openRuleUrl itself.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RechargeRuleClickSpan extends ClickableSpan {

    /**
     * Static part describing the execution of onClick(View); it is built once in the static
     * initializer and shared by every span.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    final RechargeDiamondSubFragment fragment;

    static {
        initJoinPoints();
    }

    RechargeRuleClickSpan(RechargeDiamondSubFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RechargeDiamondSubFragment.java", RechargeRuleClickSpan.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.common.pay.ui.RechargeDiamondSubFragment$11", "android.view.View", "widget", "", "void"), 834);
    }

    @Override
    public void onClick(@NonNull View widget) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, widget);
            // The click is sent through PluginAgent and LambdaViewClickAspectJ only when the span
            // also implements View.OnClickListener. In that case onClick returns, so openRuleUrl
            // is not called again here.
            boolean isClickListener = this instanceof View.OnClickListener;
            if (isClickListener) {
                PluginAgent.aspectOf().onClick(joinPoint);
            }
            if (isClickListener) {
                LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
                Object[] state = {this, widget, joinPoint};
                clickAspect.onClick(new ViewActionClosure(state).linkClosureAndJoinPoint(69648));
                return;
            }
            openRuleUrl(this, widget, joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Passes the fragment, a fixed rule page address and the clicked widget to
     * ToolUtil.clickUrlAction; the join point is accepted but not used.
     */
    static final void openRuleUrl(RechargeRuleClickSpan span, View widget, JoinPoint joinPoint) {
        ToolUtil.clickUrlAction(span.fragment, "http://m.paycenter.example/home-mobile/xizuan_rule", widget);
    }

    // Rethrows any throwable from the aspect unchanged, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
