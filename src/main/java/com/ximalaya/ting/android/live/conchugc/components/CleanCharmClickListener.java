/*
 * Confirms the clear-charm dialog. Each tap first goes to the click-tracing aspects as a join
 * point, then LambdaViewClickAspectJ gets a closure that carries this listener, the view and the
 * join point, in that order. cleanCharmValue is the static body that reaches the component's
 * presenter.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The "yes" button of the clear-charm confirmation: it asks the server to clear every user's charm
 * value.
 */
class CleanCharmClickListener implements View.OnClickListener {

    /**
     * This stays above the static block because static initializers run in textual order. Below
     * it, the null would overwrite what initStaticPart sets.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final EntSeatOperationPanelComponent component;

    static {
        initStaticPart();
    }

    CleanCharmClickListener(EntSeatOperationPanelComponent component) {
        this.component = component;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("EntSeatOperationPanelComponent.java", CleanCharmClickListener.class);
        // Built once per class and reused by every click, so the join points differ only in the
        // clicked view.
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.EntSeatOperationPanelComponent$2",
                        "android.view.View", "v", "", "void"), 0);
    }

    /**
     * Does nothing while the component has no presenter.
     */
    static final void cleanCharmValue(CleanCharmClickListener listener, View v, JoinPoint point) {
        // The presenter is read when the tap happens, not when the listener is built, so one set
        // on the component later is still used.
        if (listener.component.presenter != null) {
            listener.component.presenter.repCleanCharmValue();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new ClickHandlerClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns. The throw keyword only satisfies Java's flow rules and
            // lets checked throwables pass unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked throwables from the click aspect without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
