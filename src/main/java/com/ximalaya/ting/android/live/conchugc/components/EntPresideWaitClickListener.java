/*
 * Handles a tap on the preside-wait panel control. onClick reports the click to PluginAgent, then
 * packs the listener, the view and a fresh join point into a PresideWaitClickClosure and hands it
 * to LambdaViewClickAspectJ. The panel logic lives in handleWaitPanelClick, which is reached
 * through the closure's run.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EntPresideWaitClickListener implements View.OnClickListener {

    final EntPresideWaitOperationPanelComponent component;

    EntPresideWaitClickListener(EntPresideWaitOperationPanelComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        try {
            // A new join point per click binds this listener and the clicked view to the static
            // part built in initPointcut.
            JoinPoint point = Factory.makeJP(pointcut, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            PresideWaitClickClosure closure = new PresideWaitClickClosure(new Object[]{this, v, point});
            // The closure carries the call's state; the panel action happens only when the closure
            // is run.
            clickAspect.onClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow passes the original throwable on unchanged, checked or not, without wrapping
            // it.
            throw rethrow(thrown);
        }
    }

    static final void handleWaitPanelClick(EntPresideWaitClickListener listener, View v, JoinPoint point) {
        // The panel opens only when OneClickHelper accepts this click on v; otherwise the tap is
        // ignored.
        if (OneClickHelper.getInstance().onClick(v)) {
            // Radio mode opens the radio mic-wait fragment; any other mode opens the mic
            // management panel for the hall room's current mode.
            if (listener.component.isRadioMode()) {
                listener.component.showRadioMicWaitFragment();
            } else {
                listener.component.showMicManagePanel(listener.component.hallRoom.getMode());
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Declared before the static block, so the null initializer runs first and initPointcut's
     * assignment is kept.
     */
    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("EntPresideWaitOperationPanelComponent.java", EntPresideWaitClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.EntPresideWaitOperationPanelComponent$1", "android.view.View", "v", "", "void"), 120);
    }
}
