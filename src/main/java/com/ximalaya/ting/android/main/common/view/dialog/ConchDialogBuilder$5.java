/*
 * Click listener that applyCancel puts on the cancel button. Each click builds a join point from
 * ajc$tjp_0 and reports it to PluginAgent. It then hands LambdaViewClickAspectJ a
 * ConchDialogBuilder$5$AjcClosure1 whose run calls onClickBody. That body closes the builder's
 * dialog and runs cancelCallback, reading both fields when the click happens.
 */
package com.ximalaya.ting.android.main.common.view.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConchDialogBuilder$5 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ConchDialogBuilder outer$0;

    private static void ajc$preClinit() {
        Factory factory = new Factory("ConchDialogBuilder.java", ConchDialogBuilder$5.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.common.view.dialog.ConchDialogBuilder$5", "android.view.View", "v", "", "void"), 669);
    }

    static final void onClickBody(ConchDialogBuilder$5 listener, View view, JoinPoint joinPoint) {
        // The button uses dismiss, not cancel, so the dialog's cancel listener set in applyCancel
        // does not fire as well, and cancelCallback runs once per click.
        if (listener.outer$0.dialog != null) {
            listener.outer$0.dialog.dismiss();
        }
        if (listener.outer$0.cancelCallback != null) {
            listener.outer$0.cancelCallback.onExecute();
        }
    }

    static {
        ajc$preClinit();
    }

    ConchDialogBuilder$5(ConchDialogBuilder conchDialogBuilder) {
        this.outer$0 = conchDialogBuilder;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ConchDialogBuilder$5$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable) {
            // Any Throwable from either aspect leaves through rethrow without being wrapped.
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
