/*
 * Runs on the main thread after downloadWithNetworkCheck posts it, and decides how a plugin
 * download is offered. For type 3 it builds a hint from the model's summary and size and shows a
 * PluginDownloadHintDialog on the given activity; HintDialogListener opens the downloading dialog
 * on confirm. Any other type goes straight to the downloading dialog. The run is wrapped in
 * CpuAspect hooks, and the hint dialog's show in a PluginAgent hook, each through join points
 * built once per class.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.app.Activity;
import android.text.TextUtils;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowHintDialogTask implements Runnable {
    /**
     * Package-visible so HintDialogListener can reach the manager, main activity, model and
     * postcard on confirm.
     */
    final NotBuildInBundleDownloader manager;
    final int type;
    final BundleModel model;
    /**
     * downloadWithNetworkCheck passes the same object for both; the plain Activity hosts the hint
     * dialog and the MainActivity hosts the downloading dialog.
     */
    final Activity activity;
    final MainActivity mainActivity;
    final Postcard postcard;
    private static final JoinPoint.StaticPart showDialogPoint;
    private static final JoinPoint.StaticPart runPoint;

    static {
        Factory factory = new Factory("NotBuildInBundleManager.java", ShowHintDialogTask.class);
        showDialogPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.PluginDownloadHintDialog", "", "", "", "void"), 143);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.NotBuildInBundleManager$2", "", "", "", "void"), 123);
    }

    ShowHintDialogTask(NotBuildInBundleDownloader notBuildInBundleDownloader, int i, BundleModel model, Activity activity, MainActivity mainActivity, Postcard postcard) {
        this.manager = notBuildInBundleDownloader;
        this.type = i;
        this.model = model;
        this.activity = activity;
        this.mainActivity = mainActivity;
        this.postcard = postcard;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint);
            if (type == 3) {
                String str;
                // The chat-support bundle's text starts with its summary. Every other bundle gets
                // a fixed prefix before the summary. Both texts then add the size, so a size of 12
                // puts 12MB in the hint, followed by a fixed suffix.
                if (!TextUtils.equals(model.bundleName, Configure.supportChatBundleModel.bundleName)) {
                    str = "连接星河和您的" + model.summary + "，请下载插件（约 " + model.size + "MB，下载过程中请勿断开网络连接）";
                } else {
                    str = model.summary + "，请下载插件（约 " + model.size + "MB，下载过程中请勿断开网络连接）";
                }
                PluginDownloadHintDialog pluginDownloadHintDialog = new PluginDownloadHintDialog(activity);
                pluginDownloadHintDialog.setHintContent(str);
                pluginDownloadHintDialog.setOnActionListener(new HintDialogListener(this));
                JoinPoint showJoinPoint = Factory.makeJP(showDialogPoint, this, pluginDownloadHintDialog);
                try {
                    pluginDownloadHintDialog.show();
                } finally {
                    PluginAgent.aspectOf().afterDialogShow(showJoinPoint);
                }
            } else {
                manager.showDownloadingDialog(mainActivity, model, postcard);
            }
        } finally {
            CpuAspect.aspectOf().afterRun(joinPoint);
        }
    }
}
