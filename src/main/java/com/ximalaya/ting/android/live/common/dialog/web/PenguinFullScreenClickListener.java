/*
 * Click listener that reloads the page of PenguinFullScreenWebViewDialogFragment. Each click
 * builds a join point from a static part made once and passes it to PluginAgent's click hook. It
 * then hands a PenguinFullScreenClickClosure to LambdaViewClickAspectJ, and the reload runs only
 * through that closure's run. Throwables from the chain are rethrown undeclared.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PenguinFullScreenClickListener implements View.OnClickListener {
    /**
     * Describes the onClick execution; it is built once per class load and paired with this
     * instance and the view on each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final PenguinFullScreenWebViewDialogFragment fragment;

    static {
        initStaticParts();
    }

    PenguinFullScreenClickListener(PenguinFullScreenWebViewDialogFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("PenguinFullScreenWebViewDialogFragment.java", PenguinFullScreenClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.live.common.dialog.web.PenguinFullScreenWebViewDialogFragment$1",
                "android.view.View", "v", "", "void"), 156);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            // The closure's run unpacks {this, v, joinPoint} in this order, so both must change
            // together.
            clickAspect.onClick(new PenguinFullScreenClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Real click body, reached from the closure; it asks the fragment given to the constructor to
     * reload its page.
     */
    static final void onRetryClick(PenguinFullScreenClickListener listener, View v, JoinPoint joinPoint) {
        listener.fragment.reloadPage();
    }

    // Rethrows any throwable from the advice without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to a type variable lets a checked throwable escape onClick without a
        // throws clause. The return type only serves the throw rethrow(...) form.
        throw (T) thrown;
    }
}
