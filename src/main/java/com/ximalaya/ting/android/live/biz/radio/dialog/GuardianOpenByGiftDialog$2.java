/*
 * Click listener for the dialog's cancel button, wired in the same way as the open button's
 * listener. onClick builds a join point, reports it to PluginAgent and passes a DismissClosure to
 * LambdaViewClickAspectJ. The closure leads to onClick_aroundBody0, which dismisses the dialog
 * only when OneClickHelper.onClick(view) returns true.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GuardianOpenByGiftDialog$2 implements View.OnClickListener {
    /**
     * Static initializers run in textual order, so this null declaration must stay above the
     * static block; placed below it, it would clear the value that initJoinPoints sets.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initJoinPoints();
    }
    final GuardianOpenByGiftDialog dialog;

    GuardianOpenByGiftDialog$2(GuardianOpenByGiftDialog dialog) {
        this.dialog = dialog;
    }

    static final void onClick_aroundBody0(GuardianOpenByGiftDialog$2 listener, View view, JoinPoint joinPoint) {
        if (OneClickHelper.getInstance().onClick(view)) {
            listener.dialog.dismiss();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, (Object) this, (Object) this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The order must match the casts in DismissClosure.run.
            Object[] state = new Object[]{this, v, joinPoint};
            clickAspect.onClick((new GuardianOpenByGiftDialog$2$DismissClosure(state)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Throwables from the aspects propagate unwrapped.
            throw rethrow(thrown);
        }
    }





    private static void initJoinPoints() {
        Factory factory = new Factory("GuardianOpenByGiftDialog.java", GuardianOpenByGiftDialog$2.class);

        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.biz.radio.dialog.GuardianOpenByGiftDialog$2", "android.view.View", "v", "", "void"), 117);
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
