/*
 * Click listener for the dialog's open button. onClick builds an AspectJ join point from the
 * static clickPoint, reports it to PluginAgent, then hands a ClickClosure holding the listener,
 * view and join point to LambdaViewClickAspectJ. The closure leads back to onClick_aroundBody0,
 * which calls the dialog's open() only when OneClickHelper.onClick(view) returns true. clickPoint
 * is filled once in the static initializer, before any click can reach onClick.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GuardianOpenByGiftDialog$1 implements View.OnClickListener {

    final GuardianOpenByGiftDialog dialog;

    GuardianOpenByGiftDialog$1(GuardianOpenByGiftDialog dialog) {
        this.dialog = dialog;
    }

    static final void onClick_aroundBody0(GuardianOpenByGiftDialog$1 listener, View view, JoinPoint joinPoint) {
        if (OneClickHelper.getInstance().onClick(view)) {
            listener.dialog.open();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, (Object) this, (Object) this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The array order must match the casts in ClickClosure.run: listener at 0, view at 1,
            // join point at 2.
            Object[] state = new Object[]{this, view, joinPoint};
            clickAspect.onClick((new GuardianOpenByGiftDialog$1$ClickClosure(state)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the aspects leaves onClick unchanged, checked ones included.
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart clickPoint = null;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("GuardianOpenByGiftDialog.java", GuardianOpenByGiftDialog$1.class);

        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.biz.radio.dialog.GuardianOpenByGiftDialog$1", "android.view.View", "v", "", "void"), 107);
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
