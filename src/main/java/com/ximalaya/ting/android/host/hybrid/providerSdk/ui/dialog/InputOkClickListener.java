/*
 * Handles the input dialog's OK button while reporting the click to two tracing aspects. onClick
 * builds a join point and hands it to PluginAgent. It then passes LambdaViewClickAspectJ a closure
 * that, when run, calls submitAndDismiss. That method sends the typed text to the dialog's
 * listener, if one is set, and closes the dialog if it is showing.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InputOkClickListener implements View.OnClickListener {

    final InputDialog dialog;

    InputOkClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Declared with its initializer before the static block, so the assignment made in
     * initJoinPoints is not reset to null afterwards.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            // The closure carries this, the view and the join point in exactly the order
            // InputOkClickClosure unpacks them.
            aspectOf.onClick(new InputOkClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, escapes unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Reads the text at click time, so every edit made up to the tap is sent.
     */
    static final void submitAndDismiss(InputOkClickListener listener, View v, JoinPoint joinPoint) {
        if (listener.dialog.listener != null) {
            listener.dialog.listener.onClick(listener.dialog.inputView.getText().toString());
        }

        // The isShowing guard skips dismiss when the dialog is already closed.
        if (listener.dialog.isShowing()) {
            listener.dialog.dismiss();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so no throws clause is needed. The
        // RuntimeException return type is never produced and only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("InputDialog.java", InputOkClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.InputDialog$1", "android.view.View", "v", "", "void"), 79);
    }
}
