/*
 * JS bridge action for whole-file uploads. doAction reads type (1 for audio, 10 for images), the
 * target url and showProgress, optionally shows a dialog, builds a FileUploadListener and calls
 * uploadFiles. uploadFiles resolves the "path" array and dispatches to UploadManager.uploadAudio
 * or uploadImages. The static path helpers are also used by the block-upload action and accept
 * either existing absolute paths or ids matched against files in the recording cache directory.
 * reportUploadStat sums the sizes of the resolved files and records a "fileupload" event.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.view.dialog.HorizontalProgressDialog;
import com.ximalaya.ting.android.host.hybrid.manager.UploadManager;
import com.ximalaya.ting.android.host.hybridviewmodule.HybridViewApplication;
import com.ximalaya.ting.android.host.manager.record.RecCacheDirManager;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

public class UploadFileAction extends BaseAction {

    @Override
    public void doAction(final IHybridContainer container, final JSONObject diJsonObject, final BaseJsSdkAction.ActionCallback callback, Component component, final String function) {
        super.doAction(container, diJsonObject, callback, component, function);



        // Start time shared with the listener and the stat reports, so durations are measured from
        // the request.
        final long startTime = System.currentTimeMillis();
        // The default 0 matches neither supported type, so a request without a type fails in the
        // type-error branch once paths are found.
        final int type = diJsonObject.optInt("type", 0);// 1录音, 10图片
        boolean showProgress = diJsonObject.optBoolean("showProgress", false);

        final String url = (diJsonObject.optString("url"));
        // Created here and filled inside uploadFiles, so the catch block can report whatever paths
        // were parsed before the exception.
        List<String> filePaths = new ArrayList<>();

        try {
            HorizontalProgressDialog progressDialog = null;

            if (showProgress) {
                progressDialog = createProgressDialog(container.getAttachFragment().getContext());
            }

            // The listener is built before uploadFiles runs and shares the same filePaths list,
            // which is still empty then and is filled by parseFilePathFromJsonArray inside
            // uploadFiles.
            uploadFiles(container, callback, filePaths, url, type, startTime, diJsonObject, progressDialog, createUploadListener(container,progressDialog,callback,filePaths,url,type,startTime,diJsonObject));


        } catch (final Exception e) {
            callback.respond(NativeResponse.fail());
            // The exception text goes into the note, so failure stats record which exception ended
            // the request.
            reportUploadStat(filePaths, url, false, type, startTime, "异常info: " + e.toString());
            JoinPoint tracePoint = Factory.makeJP(doActionPrintStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(tracePoint);
            }
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        // Asks the block upload manager to drop whatever listener it holds for this container.
        FileBlockUploadManager.getInstance().removeListener(container);
    }

    /**
     * 创建上传监听器
     */
    final UploadManager.OnUploadListener createUploadListener(IHybridContainer container, HorizontalProgressDialog progressDialog, BaseJsSdkAction.ActionCallback callback, List<String> filePaths, String url, int type, long startTime, JSONObject diJsonObject) {
        // Each call builds a new FileUploadListener that holds this action and all of one
        // request's data.
        return new FileUploadListener(this, progressDialog, callback, filePaths, url, type, startTime, container, diJsonObject);
    }


    /**
     * 上传文件的具体实现
     */
    final void uploadFiles(IHybridContainer container, BaseJsSdkAction.ActionCallback callback, List<String> filePaths, String url, int type, long startTime, JSONObject diJsonObject, HorizontalProgressDialog progressDialog, UploadManager.OnUploadListener uploadListener) throws Exception {

        // Appends to the caller's list rather than replacing it, so entries would build up if the
        // same list were reused.
        parseFilePathFromJsonArray(filePaths, diJsonObject.optJSONArray("path"));

        //需要处理录制功能返回的filename
        if (filePaths.size() == 0) {
            dismissDialog(progressDialog);
            callback.respond(NativeResponse.fail(-1, "获取上传的文件失败"));
            return;
        }


        // Only 1 and 10 are supported; for images, originalPic defaults to false.
        if (type == 1) {
            UploadManager.uploadAudio(url, filePaths, uploadListener);
        } else if (type == 10) {
            UploadManager.uploadImages(url, filePaths, diJsonObject.optBoolean("originalPic", false), uploadListener);
        } else {
            // Unlike the empty-path branch, this branch also records a failure stat.
            dismissDialog(progressDialog);
            callback.respond(NativeResponse.fail(-1, "类型参数错误"));
            reportUploadStat(filePaths, url, false, type, startTime, "类型参数错误");
        }
    }


    /**
     * 获取传入参数中的文件路径
     */
    public static void parseFilePathFromJsonArray(List<String> pathList, JSONArray jsonArray) {
        //如果传进来的json数据有效
        if (jsonArray != null && jsonArray.length() > 0) {
            //依次处理传进来的json数据
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries are read as text by index; empty ones are skipped below.
                String theString = jsonArray.optString(i);
                if (TextUtils.isEmpty(theString)) {
                    continue;//跳过空字串
                }

                //如果传进来的是一个文件路径, 那么直接加入ArrayList
                if (theString.startsWith("/") && new File(theString).exists()) {
                    pathList.add(theString);
                } else {
                    // A lookup error is logged and only that entry is skipped, so the remaining
                    // entries are still processed.
                    try {
                        //针对录音
                        String recordFilePath = getRecordFilePathFromLocalId(theString);
                        if (!TextUtils.isEmpty(recordFilePath)) {
                            pathList.add(recordFilePath);
                        }
                    } catch (Exception e) {
                        JoinPoint tracePoint = Factory.makeJP(parsePrintStackTracePoint, null, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(tracePoint);
                        }
                    }

                }
            }
        }
    }


    /**
     * 根据localId获取录音文件
     */
    public static String getRecordFilePathFromLocalId(String localId) {
        try {
            // If the recording directory is missing or is not a directory, the method falls
            // through and returns null.
            File recordDirFile = new File(RecCacheDirManager.getInstance().getAacDir());
            if (recordDirFile.exists() && recordDirFile.isDirectory()) {
                // FileNameFilter decides what matches the localId; only the first file in
                // listFiles order is returned, and that order is not defined.
                File[] aacFiles = recordDirFile.listFiles(new FileNameFilter(localId));
                if (aacFiles != null && aacFiles.length > 0) {
                    return aacFiles[0].getAbsolutePath();
                }
            }
        } catch (Exception e) {
            JoinPoint tracePoint = Factory.makeJP(recordFilePrintStackTracePoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(tracePoint);
            }
        }
        // Null means no match was found or the lookup threw; the caller then skips the entry.
        return null;
    }


    /**
     * 根据filePaths获取对应的文件大小, 并上报统计
     */
    final void reportUploadStat(List<String> filePaths, String uploadUrl, boolean success, int type, long uploadStartTime, String note) {
        // Names are joined with ", " and keep a trailing separator, for example "a.aac, bad path:
        // /x/b.aac, ".
        StringBuilder filename = new StringBuilder();
        long filesizeSum = 0;
        for (String filePath : filePaths) {
            // Empty entries are skipped silently, while missing files are listed as "bad path" and
            // add nothing to the size.
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                filename.append("bad path: ").append(filePath).append(", ");
                continue;
            }
            filename.append(file.getName()).append(", ");
            filesizeSum += file.length();
        }

        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("filename", filename.toString());// 所上传的文件的名字
        params.put("size", filesizeSum);// 所上传的文件的大小
        params.put("suc", success);
        params.put("uploadtime", System.currentTimeMillis() - uploadStartTime);
        // An empty url falls back to UploadManager's default URL for the given type.
        params.put("url", TextUtils.isEmpty(uploadUrl)?UploadManager.getUploadUrl(type):uploadUrl);


        // The note key is left out entirely when no note is given.
        if (note != null) {
            params.put("note", note);
        }
        HybridViewApplication.statistics().recordEvent("fileupload", params);
    }



    /**
     * dismiss进度条
     */
    private void dismissDialog(HorizontalProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 根据上下文创建进度条
     */
    private HorizontalProgressDialog createProgressDialog(Context context) {
        HorizontalProgressDialog progressDialog = new HorizontalProgressDialog(context);
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot close it; the dismiss listener holding this action
        // runs whenever code dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new UploadDismissListener(this));
        progressDialog.setTitle("文件上传中...");
        JoinPoint showPoint = Factory.makeJP(showDialogPoint, this, progressDialog);
        try {
            progressDialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(showPoint);
        }
        return progressDialog;
    }

    private static final String logTag = "hybrid" + UploadFileAction.class.getSimpleName();

    private static JoinPoint.StaticPart doActionPrintStackTracePoint;
    private static JoinPoint.StaticPart parsePrintStackTracePoint;
    private static JoinPoint.StaticPart recordFilePrintStackTracePoint;
    private static JoinPoint.StaticPart showDialogPoint;

    static {
        Factory bjf = new Factory("UploadFileAction.java", UploadFileAction.class);
        doActionPrintStackTracePoint = bjf.makeSJP("method-call", bjf.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 65);
        parsePrintStackTracePoint = bjf.makeSJP("method-call", bjf.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 89);
        recordFilePrintStackTracePoint = bjf.makeSJP("method-call", bjf.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 113);
        showDialogPoint = bjf.makeSJP("method-call", bjf.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.HorizontalProgressDialog", "", "", "", "void"), 251);
    }

}
