/*
 * Asks the user to confirm before an ad's url is opened. onClick builds an AspectJ join point,
 * reports it to PluginAgent, and passes an AdDialogDownloadClickClosure to LambdaViewClickAspectJ,
 * which ends in showDownloadRemindDialog. That method shows the reminder dialog on the top
 * activity with an AdDialogDownloadReadyHandler. On confirm, the handler opens url with the stored
 * context through AdStateManager.openUri. The static join point parts are built once when the
 * class loads.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class AdDialogDownloadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart showStaticPart = null;
    private static JoinPoint.StaticPart printStackTraceStaticPart = null;
    private static JoinPoint.StaticPart clickStaticPart = null;

    final String url;
    final Advertis advertis;

    /**
     * Used only by AdDialogDownloadReadyHandler to open url. The dialog itself is built on the top
     * activity, not on this context.
     */
    final Context context;

    static {
        // Fills the static parts that Factory.makeJP reads later, before any instance method can
        // run.
        initStaticParts();
    }

    AdDialogDownloadClickListener(Advertis advertis, Context context, String str) {
        this.advertis = advertis;
        this.context = context;
        this.url = str;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AdStateManage.java", AdDialogDownloadClickListener.class);
        showStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "android.app.Dialog", "", "", "", "void"), 417);
        printStackTraceStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 419);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.ad.AdStateManage$12", "android.view.View", "v", "", "void"), 410);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The aspect decides when the closure runs. The array order (listener, view, join
            // point) must match the indexes in AdDialogDownloadClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new AdDialogDownloadClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows checked throwables unchanged without declaring them on onClick.
            throw sneakyThrow(throwable);
        }
    }

    static final void showDownloadRemindDialog(AdDialogDownloadClickListener adDialogDownloadClickListener, View view, JoinPoint joinPoint) {
        // With no top activity the click does nothing and nothing is opened.
        if (BaseApplication.getTopActivity() != null) {
            try {
                Dialog newAdAppDownloadRemindDialog = Router.getMainActionRouter().getFunctionAction().newAdAppDownloadRemindDialog(BaseApplication.getTopActivity(), adDialogDownloadClickListener.advertis.getName(), new AdDialogDownloadReadyHandler(adDialogDownloadClickListener));
                JoinPoint showJoinPoint = Factory.makeJP(showStaticPart, adDialogDownloadClickListener, newAdAppDownloadRemindDialog);
                try {
                    newAdAppDownloadRemindDialog.show();
                } finally {
                    // In finally, so the dialog-show hook runs even when show throws.
                    PluginAgent.aspectOf().afterDialogShow(showJoinPoint);
                }
            } catch (Exception e) {
                JoinPoint printJoinPoint = Factory.makeJP(printStackTraceStaticPart, adDialogDownloadClickListener, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(printJoinPoint);
                }
            }
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
