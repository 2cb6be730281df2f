/*
 * Closes the action sheet when its dismiss view is clicked, without sending any response through
 * the callback. Each click builds a join point and passes it to PluginAgent. It then hands a
 * DismissClickClosure to LambdaViewClickAspectJ. The dismissal itself is in handleClick, which
 * runs when that closure's run method is invoked.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.actionsheet;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener implements View.OnClickListener {

    final ActionSheetDialog dialog;

    DismissClickListener(ActionSheetDialog actionSheetDialog) {
        dialog = actionSheetDialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // The listener is passed as both this and target, and the view is the single argument
            // recorded in the join point.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new DismissClickClosure(
                    new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from either aspect call is rethrown unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(DismissClickListener mListener, View view, JoinPoint joinPoint) {
        mListener.dialog.dismiss();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("ActionSheetDialog.java",
                DismissClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.host.hybrid.provider.ui.actionsheet.ActionSheetDialog$2",
                "android.view.View", "v", "", "void"),
                103);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Declared before the static block, so its null initializer runs first and initStaticPart's
     * value is the one kept.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }
}
