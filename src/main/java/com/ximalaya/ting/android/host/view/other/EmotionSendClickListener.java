/*
 * Passes a send click through the PluginAgent and LambdaViewClickAspectJ tracing aspects, then
 * forwards it to the selector. onClick builds a join point from the descriptor made once at class
 * load. A ClickListenerClosure carries the listener, view and join point so the click aspect can
 * invoke handleClick. handleClick hands the clicked view to EmotionSelector.onSend.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EmotionSendClickListener implements View.OnClickListener {
    /**
     * Built once by the static block and shared by all instances.
     */
    private static JoinPoint.StaticPart clickPart = null;
    final EmotionSelector selector;

    static {
        initStaticParts();
    }

    EmotionSendClickListener(EmotionSelector selector) {
        this.selector = selector;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("EmotionSelector.java", EmotionSendClickListener.class);
        clickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.view.other.EmotionSelector$15",
                "android.view.View", "v", "", "void"), 1356);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The closure receives the listener, view and join point in this order.
            Object[] state = {this, v, point};
            clickAspect.onClick(new ClickListenerClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Original click body, run by the click aspect through the closure
    static final void handleClick(EmotionSendClickListener listener, View view, JoinPoint point) {
        listener.selector.onSend(view);
    }

    /**
     * Rethrows any Throwable unchecked through the generic cast; the return type exists only so
     * callers can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
