/*
 * Receives the outcome of one file upload started by UploadFileAction and passes it on to the JS
 * callback, the progress dialog and the upload statistics. On the failure, success and parse-error
 * paths, a dialog that is still showing is dismissed, the callback is answered, and a stat is
 * reported. Each stat carries the file list, name, slice index and size captured at construction.
 * uploadVerifySuccess starts the real upload once verification passes. It hands the action a new
 * listener built from the same captured values, so these fields must keep exactly what the action
 * supplied.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import com.ximalaya.ting.android.framework.view.dialog.HorizontalProgressDialog;
import com.ximalaya.ting.android.host.hybrid.manager.UploadManager;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.json.JSONException;
import org.json.JSONObject;

import org.aspectj.runtime.reflect.Factory;

class FileUploadListener implements UploadManager.OnUploadListener {
    /**
     * Static join-point descriptors, built once by the static block, identify the two
     * printStackTrace sites when they are handed to LogAspect.
     */
    private static JoinPoint.StaticPart parseFailPoint = null;
    private static JoinPoint.StaticPart uploadFailPoint = null;
    final UploadFileAction action;
    final HorizontalProgressDialog dialog;
    final BaseJsSdkAction.ActionCallback callback;
    final List fileList;
    final String fileName;
    final int sliceIndex;
    final long fileSize;
    final IHybridContainer container;
    final JSONObject requestData;

    FileUploadListener(UploadFileAction uploadFileAction, HorizontalProgressDialog horizontalProgressDialog, BaseJsSdkAction.ActionCallback actionCallback, List list, String str, int i, long j, IHybridContainer iHybridContainer, JSONObject jSONObject) {
        this.action = uploadFileAction;
        this.dialog = horizontalProgressDialog;
        this.callback = actionCallback;
        this.fileList = list;
        this.fileName = str;
        this.sliceIndex = i;
        this.fileSize = j;
        this.container = iHybridContainer;
        this.requestData = jSONObject;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UploadFileAction.java", FileUploadListener.class);
        parseFailPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 147);
        uploadFailPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 177);
    }

    @Override
    public void onUploadFail(int i, String str) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.callback.respond(NativeResponse.fail(-1L, "上传出错"));
        this.action.reportUploadStat(this.fileList, this.fileName, false, this.sliceIndex, this.fileSize, "errorCode: " + i + ", errorMsg: " + str);
    }

    @Override
    public void onUploadProgress(long j, long j2) {
        if (this.dialog != null && this.dialog.isShowing()) {
            // Converts bytes sent into a percent by multiplying before dividing, so the fraction
            // is not lost: 512 of 2048 gives 51200 / 2048 = 25. Both values are longs, so a total
            // of zero throws ArithmeticException.
            this.dialog.setProgress((int) ((100 * j) / j2));
        }
    }

    @Override
    public void onUploadSuccess(String str) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            int optInt = jsonObject.optInt("ret", -1);
            // A JSON body without ret reads as -1 and so counts as failure. Only ret 0 is success,
            // and in that case the raw body is passed through unchanged.
            if (optInt != 0) {
                String optString = jsonObject.optString("msg");
                this.callback.respond(NativeResponse.fail(optInt, optString));
                this.action.reportUploadStat(this.fileList, this.fileName, false, this.sliceIndex, this.fileSize, optString);
                return;
            }
            this.callback.respond(NativeResponse.success(str));
            this.action.reportUploadStat(this.fileList, this.fileName, true, this.sliceIndex, this.fileSize, null);
        } catch (JSONException e) {
            // A body that is not JSON still fails the callback, but the raw text goes along with
            // the failure so the page can inspect it.
            this.callback.respond(NativeResponse.fail(-1L, "结果解析异常", str));
            this.action.reportUploadStat(this.fileList, this.fileName, false, this.sliceIndex, this.fileSize, "结果解析异常");
            // The join point goes to LogAspect in a finally block, so the trace is reported even
            // if printing throws.
            JoinPoint point = Factory.makeJP(parseFailPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    @Override
    public void uploadVerifySuccess() {
        try {
            // Verification only clears the way; the upload itself starts here. The action builds a
            // fresh listener from the same values, and that listener receives this upload's
            // progress and result.
            this.action.uploadFiles(this.container, this.callback, this.fileList, this.fileName, this.sliceIndex, this.fileSize, this.requestData, this.dialog, this.action.createUploadListener(this.container, this.dialog, this.callback, this.fileList, this.fileName, this.sliceIndex, this.fileSize, this.requestData));
        } catch (Exception e) {
            // Any exception while starting the upload fails the callback with no message and
            // records the exception text in the stat.
            this.callback.respond(NativeResponse.fail());
            this.action.reportUploadStat(this.fileList, this.fileName, false, this.sliceIndex, this.fileSize, "异常info: " + e.toString());
            JoinPoint point = Factory.makeJP(uploadFailPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }
}
