/*
 * JS bridge action that saves the file named by the page's "source" parameter. A source starting
 * with "http" is treated as an image URL and downloaded through ImageManager behind a progress
 * dialog. Any other source is treated as a track id, whose details are requested first. Outcomes
 * reach the page through callback objects that receive this action, the JS callback and the start
 * time. Failures found here are recorded with reportDownloadStat as a "filedownload" event. Dialog
 * show and stack-trace printing are wrapped in aspect hooks.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import android.text.TextUtils;

import com.ximalaya.ting.android.downloadservice.base.IDownloadCallback;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.hybridviewmodule.HybridViewApplication;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class SaveFileAction extends BaseAction {


    @Override
    public void doAction(final IHybridContainer container, JSONObject diJsonObject, final BaseJsSdkAction.ActionCallback callback, Component component, String function) {
        super.doAction(container,diJsonObject,callback,component,function);
        // Taken before any work starts so the reported duration includes the dialog, URL decoding
        // and network time; every callback receives it.
        final long startTime = System.currentTimeMillis();
        final String source = diJsonObject.optString("source");
        if (!TextUtils.isEmpty(source)) {
            // Only the prefix is checked, so both http and https URLs take the image path, while a
            // value such as "12345" goes to fetchTrackInfo.
            if (source.startsWith("http")) {//如果是图片
                saveImage(container, source, callback, startTime);
            } else {//如果是音频
                fetchTrackInfo(container, source, callback, startTime);
            }
        } else {//source为空
            // An empty or missing source is reported with a null file path, so the recorded size
            // is 0.
            reportDownloadStat(source, null, false, startTime, "source不能为空");
            callback.respond(NativeResponse.fail(-1, "source不能为空"));
        }

    }

    /**
     * 根据link下载图片
     */
    public void saveImage(IHybridContainer iHybridContainer, final String link, final BaseJsSdkAction.ActionCallback jsNativeCallBack, final long downloadStartTime) {
        final MyProgressDialog dialog = new MyProgressDialog(iHybridContainer.getActivityContext());
        dialog.setTitle("保存图片");
        dialog.setMessage("请稍等...");
        // Join point for the dialog show, passed to PluginAgent in the finally block whether or
        // not show throws.
        JoinPoint showPoint = Factory.makeJP(showDialogPoint, this, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(showPoint);
        }
        try {
            // The decoded link is what gets downloaded, while SaveImageCallback and the failure
            // report keep the raw link exactly as passed in.
            final String decodedLink = URLDecoder.decode(link, "utf-8");
            ImageManager.from(iHybridContainer.getActivityContext()).downloadBitmap(decodedLink, new SaveImageCallback(this, dialog, iHybridContainer, link, downloadStartTime, jsNativeCallBack));

        } catch (UnsupportedEncodingException e) {
            // Reached only if the "utf-8" charset name is rejected; the page gets a generic
            // failure and a toast is shown.
            reportDownloadStat(link, null, false, downloadStartTime, "url解码失败");
            jsNativeCallBack.respond(NativeResponse.fail());
            JoinPoint tracePoint = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(tracePoint);
            }
            CustomToast.showFailToast("保存失败");
        }

    }

    /**
     * 根据trackId, 获取音频下载地址并保存到本地
     */
    private void fetchTrackInfo(IHybridContainer iHybridContainer, String trackId, final BaseJsSdkAction.ActionCallback jsNativeCallBack, final long downloadStartTime) {
        Map<String, String> params = new HashMap<>();
        params.put("trackId", trackId);

        //下载结果回调, 页面销毁时注销
        final IDownloadCallback downloadCallback = new DownloadSaveCallback(this,trackId, downloadStartTime, jsNativeCallBack);

        // Ties the download callback's lifetime to the container: on destroy it is removed from
        // the download service so results stop reaching a page that is gone.
        iHybridContainer.registerLifeCycleListener(new ILifeCycleListener.DefaultLifeCycleListener() {
            @Override
            public void onDestroy(IJsSdkContainer jsSdkContainer) {
                super.onDestroy(jsSdkContainer);
                ServiceLocator.getDownloadService().unRegisterDownloadCallback(downloadCallback);
            }
        });


        // The request parameters hold only the trackId; DownloadInfoCallback receives everything
        // needed to continue once the track details arrive.
        CommonRequestM.getTrackInfoDetail(params, new DownloadInfoCallback(this,iHybridContainer,jsNativeCallBack,trackId, downloadStartTime, downloadCallback));
    }


    /**
     * 上报下载状态
     */
    final void reportDownloadStat(String source, String filePath, boolean suc, long downloadStartTime, String note) {
        // Size stays 0 when the path is empty or the file does not exist, for example when the
        // save failed before anything was written.
        long fileSize = 0;
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            fileSize = new File(filePath).length();
        }

        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", source);// 下载的url
        params.put("size", fileSize);// 所下载的文件的大小
        params.put("suc", suc);
        // Elapsed milliseconds from the start time captured in doAction to this report.
        params.put("downloadtime", System.currentTimeMillis() - downloadStartTime);
        params.put("note", note);

        HybridViewApplication.statistics().recordEvent("filedownload", params);
    }


    private static JoinPoint.StaticPart showDialogPoint;
    private static JoinPoint.StaticPart printStackTracePoint;

    static {
        Factory bjf = new Factory("SaveFileAction.java", SaveFileAction.class);
        showDialogPoint = bjf.makeSJP("method-call", bjf.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog", "", "", "", "void"), 186);
        printStackTracePoint = bjf.makeSJP("method-call", bjf.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 232);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
