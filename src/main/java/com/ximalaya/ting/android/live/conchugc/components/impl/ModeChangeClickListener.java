/*
 * Click listener that asks an EntChangeModeComponent to switch to a fixed target mode. onClick
 * first reports the click's join point to PluginAgent. It then hands a ModeChangeClickClosure to
 * LambdaViewClickAspectJ, whose advice runs performClick, and performClick calls requestStartMode
 * with targetMode.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ModeChangeClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("EntChangeModeComponent.java", ModeChangeClickListener.class);
        // The static part describes the onClick method execution and is built once in the static
        // initializer.
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.live.conchugc.components.impl.EntChangeModeComponent$1",
                        "android.view.View",
                        "v",
                        "",
                        "void"), 78);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The closure's state array must stay in the order listener, view, join point, because
            // ModeChangeClickClosure.run casts its entries by position.
            LambdaViewClickAspectJ.aspectOf().onClick(new ModeChangeClickClosure(new Object[]
                    {this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    final EntChangeModeComponent owner;
    final int targetMode;

    ModeChangeClickListener(EntChangeModeComponent owner, int targetMode) {
        this.owner = owner;
        this.targetMode = targetMode;
    }

    final static void performClick(final ModeChangeClickListener clickListener, View v, JoinPoint joinPoint) {
        // Only owner and targetMode are used to start the mode switch.
        clickListener.owner.requestStartMode(clickListener.targetMode);
    }

    // Rethrows any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
