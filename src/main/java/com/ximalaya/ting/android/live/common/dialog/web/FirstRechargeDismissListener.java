/*
 * Click listener that dismisses the first-recharge dialog fragment, routing each click through two
 * tracing aspects. A click builds a join point from the static part made once in the static block.
 * It gives that join point to PluginAgent's click hook, then passes a FirstRechargeClickClosure to
 * LambdaViewClickAspectJ. The dismiss itself is reached only through that closure's run. Any
 * throwable from the chain is rethrown without being declared.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FirstRechargeDismissListener implements View.OnClickListener {
    /**
     * Describes the onClick execution. It is built once when the class loads, and each click pairs
     * it with this instance and the view.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final FirstRechargeDialogFragment dialogFragment;

    static {
        initStaticParts();
    }

    FirstRechargeDismissListener(FirstRechargeDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("FirstRechargeDialogFragment.java", FirstRechargeDismissListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.dialog.web.FirstRechargeDialogFragment$1",
                "android.view.View", "v", "", "void"), 37);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            // The state array order {this, v, joinPoint} is what FirstRechargeClickClosure.run
            // unpacks, so both must change together.
            clickAspect.onClick(new FirstRechargeClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Real click body, reached from the closure's run; it dismisses the fragment given to the
     * constructor.
     */
    static final void dismissDialog(FirstRechargeDismissListener listener, View v, JoinPoint joinPoint) {
        listener.dialogFragment.dismiss();
    }

    // Rethrows any throwable from the advice without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to a type variable is unchecked, so a checked throwable can leave onClick even
        // though onClick cannot declare it. The return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
