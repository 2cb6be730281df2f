/*
 * Closes an AbsBattleResultDialog when its close button is clicked. onClick reports the click to
 * the tracing agent, then passes a BattleResultCloseClickClosure to the lambda click aspect. When
 * the aspect proceeds, the closure runs dismissDialog.
 */
package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BattleResultCloseListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Set in the constructor and dismissed by dismissDialog.
     */
    final AbsBattleResultDialog dialog;

    static {
        ajc$preClinit();
    }

    BattleResultCloseListener(AbsBattleResultDialog dialog) {
        this.dialog = dialog;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AbsBattleResultDialog.java", BattleResultCloseListener.class);
        // The static description is built once, in the class's static initializer, and reused for
        // every click.
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.host.view.AbsBattleResultDialog$1",
                        "android.view.View", "v", "", "void"), 90);
    }

    // The click is traced first, then the body runs through the lambda click aspect.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // Holds, in order, the listener, the clicked view and the join point, which the
            // closure unpacks by index.
            Object[] args = {this, v, point};
            clickAspect.onClick(new BattleResultCloseClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Calls the dialog's dismiss, whose override only delegates to the base dialog.
     */
    static final void dismissDialog(BattleResultCloseListener listener, View v, JoinPoint point) {
        listener.dialog.dismiss();
    }

    /**
     * Lets any Throwable from the aspects leave onClick unchanged and without being declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
