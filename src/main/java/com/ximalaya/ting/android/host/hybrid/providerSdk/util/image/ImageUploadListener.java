/*
 * Receives upload events for images chosen through ActImageController, updates a horizontal
 * progress dialog and turns the outcome into the controller's callback. A finished transfer counts
 * as success only when the server's JSON has ret 0. A verification success restarts the upload
 * with the same paths. Each branch checks that the controller's callback is set before using it.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import com.ximalaya.ting.android.framework.view.dialog.HorizontalProgressDialog;
import com.ximalaya.ting.android.host.hybrid.manager.UploadManager;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadListener implements UploadManager.OnUploadListener {
    final ActImageController imageController;
    final HorizontalProgressDialog progressDialog;
    final List imagePaths;

    ImageUploadListener(
            ActImageController imageController,
            HorizontalProgressDialog progressDialog,
            List imagePaths) {
        this.imageController = imageController;
        this.progressDialog = progressDialog;
        this.imagePaths = imagePaths;
    }

    @Override
    public void onUploadFail(int code, String msg) {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (imageController.callback != null) {
            imageController.callback.onError(-1, "upload fail");
        }
    }

    /**
     * Progress is shown as a whole percentage: 512 of 2048 bytes gives 512*100/2048 = 25.
     * Multiplying before dividing in long arithmetic keeps small fractions from truncating to zero
     * too early.
     */
    @Override
    public void onUploadProgress(long uploaded, long total) {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress((int) (uploaded * 100 / total));
        }
    }

    /**
     * The dialog is closed before parsing, so it is gone whatever the result. A missing ret reads
     * as -1 and counts as failure, with the server's msg passed on; success reports the raw result
     * string.
     */
    @Override
    public void onUploadSuccess(String result) {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        XmLogger2.log("ActImageController", result);
        try {
            JSONObject objResult = new JSONObject(result);
            if (objResult.optInt("ret", -1) == 0) {
                if (imageController.callback != null) {
                    imageController.callback.onSuccess(result);
                }
            } else {
                String msg = objResult.optString("msg");
                if (imageController.callback != null) {
                    imageController.callback.onError(-1, msg);
                }
            }
        } catch (JSONException e) {
            if (imageController.callback != null) {
                imageController.callback.onError(-1, "结果解析异常" + result);
            }
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(tracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                RemoteLogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }

    /**
     * After verification, the same image paths are uploaded again from the start.
     */
    @Override
    public void uploadVerifySuccess() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        imageController.uploadImages(imagePaths);
    }

    private static JoinPoint.StaticPart tracePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ActImageController.java", ImageUploadListener.class);
        tracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 197);
    }
}
