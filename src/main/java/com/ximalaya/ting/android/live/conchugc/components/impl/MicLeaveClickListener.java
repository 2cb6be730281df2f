/*
 * Click handler that opens the gift rank through EntHeaderComponent.showGiftRank(true). It first
 * routes the click through PluginAgent and the lambda click aspect. onClick builds a join point
 * from the static part prepared at class load, then hands a MicLeaveClickClosure to the aspect;
 * the closure's run calls onClickImpl, which filters clicks with OneClickHelper before opening the
 * rank.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MicLeaveClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart onClickPointcut = null;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("ConchUgcHeaderComponent.java", MicLeaveClickListener.class);
        // The signature strings name ConchUgcHeaderComponent$2 and ConchUgcHeaderComponent.java,
        // so trace records carry those names rather than this class's.
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conchugc.components.impl.ConchUgcHeaderComponent$2", "android.view.View", "v", "", "void"), 176);
    }

    final EntHeaderComponent component;

    MicLeaveClickListener(EntHeaderComponent roomComponent) {
        this.component = roomComponent;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            MicLeaveClickClosure closure = new MicLeaveClickClosure(new Object[]{this, v, joinPoint});
            // onClickImpl runs only if the aspect proceeds through the closure.
            clickAspect.onClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static final void onClickImpl(MicLeaveClickListener listener, View v, JoinPoint joinPoint) {
        // Clicks that OneClickHelper rejects do nothing.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        // Every accepted click calls showGiftRank with true.
        listener.component.showGiftRank(true);
    }

    // rethrows any throwable from the aspect unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
