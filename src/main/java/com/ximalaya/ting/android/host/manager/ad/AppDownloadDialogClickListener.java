/*
 * Shows a download-reminder dialog for a native ad when its view is clicked, and reports the
 * confirmed click through ReadyClickHandler. onClick records the click with the tracing aspect and
 * passes a DialogClickClosure to the click aspect, which calls showDownloadDialog. That method
 * builds the dialog on the current top activity and wraps show() and printStackTrace() in join
 * points so their aspects run afterwards. Any exception raised while building or showing the
 * dialog is swallowed there.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.thirdsdk.gdt.NativeADDataRef;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class AppDownloadDialogClickListener implements View.OnClickListener {
    /**
     * Static join point descriptions for the dialog show call, the stack trace print and onClick;
     * initStaticParts fills all three when the class loads.
     */
    private static JoinPoint.StaticPart showPart = null;
    private static JoinPoint.StaticPart printStackTracePart = null;
    private static JoinPoint.StaticPart onClickPart = null;
    final Advertis advertis;
    final String adTag;
    final Context context;
    final NativeADDataRef nativeAd;
    final TextView titleView;

    AppDownloadDialogClickListener(NativeADDataRef nativeADDataRef, TextView textView, Context context, Advertis advertis, String adTag) {
        this.nativeAd = nativeADDataRef;
        this.titleView = textView;
        this.context = context;
        this.advertis = advertis;
        this.adTag = adTag;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state order listener, view, join point must match the casts in
            // DialogClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new DialogClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void showDownloadDialog(AppDownloadDialogClickListener appDownloadDialogClickListener, View view, JoinPoint joinPoint) {
        // Without a top activity nothing is shown, and the click has no effect.
        if (BaseApplication.getTopActivity() != null) {
            try {
                // The handler keeps this listener so that confirming the dialog can reach the
                // native ad, title view, context, ad and tag stored here.
                Dialog dialog = Router.getMainActionRouter().getFunctionAction().newAdAppDownloadRemindDialog(BaseApplication.getTopActivity(), appDownloadDialogClickListener.nativeAd.getTitle(), new ReadyClickHandler(appDownloadDialogClickListener));
                JoinPoint showJoinPoint = Factory.makeJP(showPart, appDownloadDialogClickListener, dialog);
                try {
                    dialog.show();
                } finally {
                    PluginAgent.aspectOf().afterDialogShow(showJoinPoint);
                }
            } catch (Exception e) {
                // Reached for any Exception from routing, dialog creation or show; it is printed
                // and logged through LogAspect, not rethrown to the click handler.
                JoinPoint printJoinPoint = Factory.makeJP(printStackTracePart, appDownloadDialogClickListener, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(printJoinPoint);
                }
            }
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AdStateManage.java", AppDownloadDialogClickListener.class);
        showPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "android.app.Dialog", "", "", "", "void"), 284);
        printStackTracePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 286);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.ad.AdStateManage$7", "android.view.View", "v", "", "void"), 273);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStaticParts();
    }
}
