/*
 * Click listener for the radio header that opens the gift rank. onClick builds a join point,
 * reports it to the tracing PluginAgent, then hands a DecorateClickAroundClosure to the lambda
 * click aspect; the closure's run calls performClick when the aspect proceeds. performClick checks
 * the click with OneClickHelper and only then calls showGiftRank(false) on the header component.
 */
package com.ximalaya.ting.android.live.conchugc.components.radio;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RadioHeaderClickListener implements View.OnClickListener {
    /**
     * Built once in the static block, so every click's join point carries the same onClick(View)
     * signature.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    final RadioGuardianHeadComponent headerComponent;

    static {
        initJoinPoints();
    }

    RadioHeaderClickListener(RadioGuardianHeadComponent component) {
        headerComponent = component;
    }

    private static void initJoinPoints() {
        Factory jointPointFactory = new Factory("RadioHeaderComponent.java", RadioHeaderClickListener.class);
        joinPointStaticPart = jointPointFactory.makeSJP("method-execution", jointPointFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.radio.RadioHeaderComponent$1", "android.view.View", "v", "", "void"), 48);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new DecorateClickAroundClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
            lambdaViewClickAspectJ.onClick(proceedingJoinPoint);
        } catch (Throwable thrown) {
            // Any throwable from the aspects propagates unchanged, checked or not.
            throw rethrow(thrown);
        }
    }

    static final void performClick(RadioHeaderClickListener listener, View view, JoinPoint point) {
        // The gift rank opens only when OneClickHelper accepts this view's click.
        if (OneClickHelper.getInstance().onClick(view)) {
            listener.headerComponent.showGiftRank(false);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
