/*
 * Handles a tap on the share dialog's ad by wrapping it in an AspectJ join point, so the
 * PluginAgent and LambdaViewClickAspectJ click aspects both receive it. onClick builds a join
 * point for the tapped view and hands the aspects a ShareClickAdvice closure over this listener,
 * the view and that join point. dismissAndReportAd holds the work itself: it closes the dialog and
 * reports the ad click with the source page and id captured at construction. The static join-point
 * descriptor is built once when the class loads and is shared by every instance.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import com.ximalaya.ting.android.host.manager.ad.AdManager;
import com.ximalaya.ting.android.host.model.ad.AdReportModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

class ShareAdClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer before any instance exists. Every onClick reuses it as the
     * template for its per-click join point.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final ShareDialog dialog;
    final Advertis advertis;
    final int sourcePage;
    final String sourceId;

    static {
        initJoinPointStaticPart();
    }

    ShareAdClickListener(ShareDialog shareDialog, Advertis advertis, int sourcePage, String sourceId) {
        this.dialog = shareDialog;
        this.advertis = advertis;
        this.sourcePage = sourcePage;
        this.sourceId = sourceId;
    }

    private static void initJoinPointStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ShareDialog.java", ShareAdClickListener.class);
        // The descriptor records the onClick(View) method signature, so aspects receiving the join
        // point can tell which method was intercepted.
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.share.ShareDialog$8",
                        "android.view.View", "v", "", "void"), 997);
    }

    /**
     * The dialog is dismissed first and its context is then used for AdManager.handlerAdClick. The
     * report built here carries the sourcePage and sourceId given to the constructor.
     */
    static final void dismissAndReportAd(ShareAdClickListener shareAdClickListener
            , View v, JoinPoint joinPoint) {
        shareAdClickListener.dialog.dismiss();
        AdManager.handlerAdClick(shareAdClickListener.dialog.getContext(), shareAdClickListener.advertis, new AdReportModel.Builder("tingClick", "share_float").sourcePage(shareAdClickListener.sourcePage).sourceId(shareAdClickListener.sourceId).build());
    }

    @Override
    public void onClick(View v) {
        try {
            // A new join point is made for each click, binding this listener as both this and
            // target and the clicked view as the single argument.
            JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(joinPointStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(makeJP);
            // The closure state packs the listener, the view and the join point, in that order.
            LambdaViewClickAspectJ.aspectOf().onClick(new ShareClickAdvice(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unchanged through sneakyThrow. The throw
            // keyword is never reached, since sneakyThrow always throws first, but it lets the
            // method end without a return.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it, so onClick needs no throws clause.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates with its own
        // type.
        throw (T) thrown;
    }
}
