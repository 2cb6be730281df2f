/*
 * Asks the user to confirm before an ad's app is downloaded. onClick builds an AspectJ join point
 * for the click and reports it to PluginAgent. It then passes an AdAppDownloadClickClosure to
 * LambdaViewClickAspectJ, which ends in showDownloadRemindDialog. That method shows a reminder
 * dialog on the top activity with a DownloadReadyHandler, which downloads downloadUrl once the
 * user confirms. The three static join point parts are built once when the class loads and are
 * reused for every click.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.app.Dialog;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class AdAppDownloadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart showStaticPart = null;
    private static JoinPoint.StaticPart printStackTraceStaticPart = null;
    private static JoinPoint.StaticPart clickStaticPart = null;

    /**
     * Address that DownloadReadyHandler passes to the download service after the user confirms.
     */
    final String downloadUrl;
    final Advertis advertis;

    static {
        // Fills the static parts that Factory.makeJP reads in onClick and
        // showDownloadRemindDialog, so it must complete before either one runs.
        initStaticParts();
    }

    AdAppDownloadClickListener(Advertis advertis, String str) {
        this.advertis = advertis;
        this.downloadUrl = str;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AdStateManage.java", AdAppDownloadClickListener.class);
        showStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "android.app.Dialog", "", "", "", "void"), 395);
        printStackTraceStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 397);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.ad.AdStateManage$11", "android.view.View", "v", "", "void"), 388);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The click logic runs only when the aspect invokes the closure. The array order
            // (listener, view, join point) must match the indexes that
            // AdAppDownloadClickClosure.run reads.
            LambdaViewClickAspectJ.aspectOf().onClick(new AdAppDownloadClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any throwable unchanged, checked ones included, because onClick cannot
            // declare them.
            throw sneakyThrow(throwable);
        }
    }

    static final void showDownloadRemindDialog(AdAppDownloadClickListener adAppDownloadClickListener, View view, JoinPoint joinPoint) {
        // With no top activity there is nothing to show the dialog on, so the click does nothing.
        if (BaseApplication.getTopActivity() != null) {
            try {
                Dialog newAdAppDownloadRemindDialog = Router.getMainActionRouter().getFunctionAction().newAdAppDownloadRemindDialog(BaseApplication.getTopActivity(), adAppDownloadClickListener.advertis.getName(), new DownloadReadyHandler(adAppDownloadClickListener));
                JoinPoint showJoinPoint = Factory.makeJP(showStaticPart, adAppDownloadClickListener, newAdAppDownloadRemindDialog);
                try {
                    newAdAppDownloadRemindDialog.show();
                } finally {
                    // Sits in finally, so the dialog-show hook receives its join point even if
                    // show throws.
                    PluginAgent.aspectOf().afterDialogShow(showJoinPoint);
                }
            } catch (Exception e) {
                JoinPoint printJoinPoint = Factory.makeJP(printStackTraceStaticPart, adAppDownloadClickListener, e);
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
