/*
 * Click handler for the header exit button. It routes each click through the trace agent and the
 * lambda click aspect before the real work in onClickImpl. onClick builds a join point from the
 * static part prepared at class load, reports it to PluginAgent, and passes a
 * HeaderExitClickClosure to the aspect; the closure's run is what calls onClickImpl. onClickImpl
 * filters clicks with OneClickHelper and asks the component's room view to show its exit dialog.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HeaderExitClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart onClickPointcut = null;

    static {
        initPointcut();
    }

    final EntHeaderComponent component;

    HeaderExitClickListener(EntHeaderComponent roomComponent) {
        this.component = roomComponent;
    }

    private static void initPointcut() {
        Factory factory = new Factory("ConchUgcHeaderComponent.java", HeaderExitClickListener.class);
        // The signature strings name ConchUgcHeaderComponent$1 and ConchUgcHeaderComponent.java,
        // so trace records carry those names rather than this class's.
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.impl.ConchUgcHeaderComponent$1", "android.view.View", "v", "", "void"), 164);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            HeaderExitClickClosure closure = new HeaderExitClickClosure(new Object[]{this, v, joinPoint});
            // onClickImpl runs only if the aspect proceeds through the closure.
            clickAspect.onClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static final void onClickImpl(HeaderExitClickListener listener, View v, JoinPoint joinPoint) {
        // Clicks that OneClickHelper rejects do nothing.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        // With no room view the click is accepted but shows nothing.
        if (listener.component.roomView != null) {
            listener.component.roomView.showExitDialog();
        }
    }

    // rethrows any throwable from the aspect unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
