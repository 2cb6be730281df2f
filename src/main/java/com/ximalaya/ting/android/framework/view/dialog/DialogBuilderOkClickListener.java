/*
 * Click listener for the dialog's OK button; applyOk creates a new one each time it shows the
 * button. Each click builds an AspectJ join point, reports it to PluginAgent, then hands a
 * DialogBuilderOkClickClosure to LambdaViewClickAspectJ; the closure's run calls doOnClick.
 * doOnClick dismisses the dialog and then runs okCallback, both read from the builder at click
 * time.
 */
package com.ximalaya.ting.android.framework.view.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogBuilderOkClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final DialogBuilder builder;

    static {
        initStaticParts();
    }

    DialogBuilderOkClickListener(DialogBuilder builder) {
        this.builder = builder;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("DialogBuilder.java", DialogBuilderOkClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.framework.view.dialog.DialogBuilder$4", "android.view.View", "v", "", "void"), 703);
    }

    /**
     * The dialog is dismissed before okCallback runs; after destory both fields are null and the
     * click does nothing.
     */
    static final void doOnClick(DialogBuilderOkClickListener listener, View view, JoinPoint joinPoint) {
        AlertDialog dialog = listener.builder.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listener.builder.okCallback != null) {
            listener.builder.okCallback.onExecute();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new DialogBuilderOkClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable from the aspects as the same object without declaring it.
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
