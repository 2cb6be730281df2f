/*
 * Reacts to a failed plugin download by opening a failure dialog over the stored main activity.
 * The failure dialog's listener keeps a reference back to this object, so a retry can reuse its
 * manager, activity, model and postcard to open the downloading dialog again. The show call is
 * followed by a PluginAgent hook through a join point whose static part is built once per class.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DownloadingDialogListener implements PluginDownloadingDialog.IOnActionListener {
    private static JoinPoint.StaticPart showFailedDialogPoint;
    /**
     * Package-visible so FailedDialogListener can read these four values when the user retries.
     */
    final NotBuildInBundleDownloader manager;
    final MainActivity activity;
    final BundleModel model;
    final Postcard postcard;

    static {
        Factory factory = new Factory("NotBuildInBundleManager.java", DownloadingDialogListener.class);
        showFailedDialogPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.PluginDownloadFailedDialog", "", "", "", "void"), 178);
    }

    DownloadingDialogListener(NotBuildInBundleDownloader notBuildInBundleDownloader, MainActivity activity, BundleModel model, Postcard postcard) {
        this.manager = notBuildInBundleDownloader;
        this.activity = activity;
        this.model = model;
        this.postcard = postcard;
    }

    @Override
    public void onDownloadFailed() {
        PluginDownloadFailedDialog pluginDownloadFailedDialog = new PluginDownloadFailedDialog(activity);
        pluginDownloadFailedDialog.setOnActionListener(new FailedDialogListener(this));
        JoinPoint joinPoint = Factory.makeJP(showFailedDialogPoint, this, pluginDownloadFailedDialog);
        try {
            pluginDownloadFailedDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }
}
