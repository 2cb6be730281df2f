/*
 * Keeps one process-wide loading dialog at a time, with the single instance created lazily on the
 * first getInstance call. show picks LoadingDialog when the indicator is wanted and
 * MyProgressDialog otherwise, and it does nothing while the current dialog is still showing. Each
 * show path wraps Dialog.show in a join point, so PluginAgent's afterDialogShow runs in a finally
 * block. dismiss closes the current dialog if it is showing, and otherwise drops the reference.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * LoadingDialog 全局唯一管理类
 */
public class LoadingDialogManager {
    private static JoinPoint.StaticPart showProgressDialogPart = null;
    private static JoinPoint.StaticPart showLoadingDialogPart = null;

    /**
     * The most recently shown dialog, which isShowing and dismiss act on.
     */
    private Dialog dialog;

    static {
        initStaticParts();
    }

    /**
     * The JVM initializes this holder class on first access, so exactly one manager is created,
     * even when several threads call getInstance at once.
     */
    private static class LoadingDialogManagerHolder {
        private static LoadingDialogManager instance = new LoadingDialogManager();
    }

    public static LoadingDialogManager getInstance() {
        return LoadingDialogManagerHolder.instance;
    }

    private LoadingDialogManager() {
    }

    public void show(Context context, String message, boolean showIndicator) {
        // A request made while a dialog is visible is ignored, including its message.
        if (isShowing()) {
            return;
        }

        // LoadingDialog is only reached with showIndicator true, so its indicator is always shown;
        // a request for a message without an indicator gets a MyProgressDialog instead.
        if (showIndicator) {
            showLoadingDialog(context, message, showIndicator);
        } else {
            showProgressDialog(context, message);
        }
    }

    /**
     * @descrption 展示MyProgress
     */
    private void showProgressDialog(Context context, String message) {
        // Replaces the previous reference, so later isShowing and dismiss calls track this new
        // dialog.
        dialog = new MyProgressDialog(context);
        ((MyProgressDialog) dialog).setMessage(message);
        Dialog progressDialog = dialog;
        JoinPoint joinPoint = Factory.makeJP(showProgressDialogPart, this, progressDialog);
        try {
            progressDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

    /**
     * @descrption 展示LoadingDialog
     */
    private void showLoadingDialog(Context context, String message, boolean showIndicator) {
        dialog = new LoadingDialog(context);
        ((LoadingDialog) dialog).setMessage(message);
        ((LoadingDialog) dialog).setShowIndicator(showIndicator);
        XmBaseDialog loadingDialog = (LoadingDialog) dialog;
        JoinPoint joinPoint = Factory.makeJP(showLoadingDialogPart, this, loadingDialog);
        try {
            loadingDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

    /**
     * Builds the join-point descriptors for the two show calls once, when the class loads.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("LoadingDialogManager.java", LoadingDialogManager.class);
        showProgressDialogPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "android.app.Dialog", "", "", "", "void"), 49);
        showLoadingDialogPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.LoadingDialog",
                "", "", "", "void"), 56);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * When the dialog is showing, it is dismissed but the reference is kept; isShowing then
     * reports false, so the next show builds a new dialog.
     */
    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        } else {
            dialog = null;
        }
    }
}
