/*
 * Click listener owned by a DefaultTipView. onClick builds a join point from the static method
 * description and reports it to PluginAgent. It then passes a ReloadClickClosure carrying this
 * listener, the view and the join point to LambdaViewClickAspectJ. The closure leads to
 * reloadTipView, which calls reload on the owner's Reloadable.
 */
package com.ximalaya.reactnative.widgets;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReloadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final DefaultTipView owner;

    static {
        initStaticPart();
    }

    ReloadClickListener(DefaultTipView owner) {
        this.owner = owner;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("DefaultTipView.java", ReloadClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.reactnative.widgets.DefaultTipView$1", "android.view.View", "arg0",
                        "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint clickJoinPoint = Factory.makeJP(clickStaticPart, this,
                    this, view);
            PluginAgent.aspectOf().onClick(clickJoinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ReloadClickClosure(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void reloadTipView(ReloadClickListener listener, View view, JoinPoint joinPoint) {
        // With no Reloadable set, the click has no effect.
        if (listener.owner.reloadable != null) {
            listener.owner.reloadable.reload();
        }
    }

    /**
     * The unchecked cast lets any caught Throwable, checked ones included, leave onClick without a
     * throws clause; the call never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
