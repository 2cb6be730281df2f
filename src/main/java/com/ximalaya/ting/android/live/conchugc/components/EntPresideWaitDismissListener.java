/*
 * Handles the dismiss tap on the preside-wait panel that is hosted in a
 * VerticalSlideWrapperFragment. onClick reports the click to PluginAgent, then sends a
 * PresideWaitDismissClosure, which holds the listener, the view and a join point, through
 * LambdaViewClickAspectJ. The work lives in handleDismissClick, reached through the closure's run:
 * it forwards the tap to the component's own click listener, if one is set, and then closes the
 * wrapper fragment.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;

import com.ximalaya.ting.android.host.fragment.VerticalSlideWrapperFragment;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EntPresideWaitDismissListener implements View.OnClickListener {

    /**
     * The wrapper that holds the panel; it is the one closed on every handled tap.
     */
    final VerticalSlideWrapperFragment fragment;
    final EntPresideWaitOperationPanelComponent component;

    EntPresideWaitDismissListener(EntPresideWaitOperationPanelComponent component, VerticalSlideWrapperFragment fragment) {
        this.component = component;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // Built per click so the aspects see this listener and the clicked view.
            JoinPoint point = Factory.makeJP(pointcut, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            PresideWaitDismissClosure closure = new PresideWaitDismissClosure(new Object[]{this, v, point});
            clickAspect.onClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void handleDismissClick(EntPresideWaitDismissListener listener, View v, JoinPoint point) {
        // The component's listener is optional; a null one is skipped, but the fragment is still
        // dismissed below.
        View.OnClickListener clickListener = listener.component.clickListener;
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // Runs after the forwarded click so the component's listener sees the tap before the panel
        // goes; the state-loss variant is used so dismissing after state is saved does not fail.
        listener.fragment.dismissAllowingStateLoss();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Lets onClick pass any throwable on unchanged without declaring it.
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("EntPresideWaitOperationPanelComponent.java", EntPresideWaitDismissListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.EntPresideWaitOperationPanelComponent$2", "android.view.View", "v", "", "void"), 164);
    }
}
