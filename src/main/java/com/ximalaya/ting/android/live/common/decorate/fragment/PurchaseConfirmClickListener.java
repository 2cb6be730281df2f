/*
 * Confirms a package item chosen in the recent-decorations dialog. onClick builds a JoinPoint from
 * a static part prepared once when the class loads and lets PluginAgent record the click. It then
 * passes a PurchaseClickClosure to LambdaViewClickAspectJ, which runs confirmPurchase. That call
 * closes the dialog and sends the use request, and the DecoratePurchaseCallback later reads bean
 * and outer to toast and reload.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.view.View;

import com.ximalaya.ting.android.live.common.decorate.request.DecorateRequest;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PurchaseConfirmClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final AllDecorateModel.DressBasesBean bean;
    final SelectDecorateDialog dialog;
    final RecentItemClickListener outer;

    static {
        // Must run before any click, because onClick builds every JoinPoint from staticPart.
        initStaticPart();
    }

    PurchaseConfirmClickListener(RecentItemClickListener outer, SelectDecorateDialog dialog, AllDecorateModel.DressBasesBean bean) {
        this.outer = outer;
        this.dialog = dialog;
        this.bean = bean;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("RecentDecorateFragment.java", PurchaseConfirmClickListener.class);
        // The strings describe the traced onClick method to the aspect runtime and are used only
        // for tracing.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.decorate.fragment.RecentDecorateFragment$1$1", "android.view.View", "view", "", "void"), 81);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] actionObject = {this, v, point};
            clickAspect.onClick(new PurchaseClickClosure(actionObject).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // Any throwable, checked or not, propagates unchanged even though onClick declares
            // none.
            throw sneakyThrow(e);
        }
    }

    static final void confirmPurchase(PurchaseConfirmClickListener listener, View view, JoinPoint joinPoint) {
        // The dialog is dismissed before the request is sent, so it closes even when the request
        // later fails.
        listener.dialog.dismiss();
        DecorateRequest.usePackageItem(listener.bean, new DecoratePurchaseCallback(listener));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
