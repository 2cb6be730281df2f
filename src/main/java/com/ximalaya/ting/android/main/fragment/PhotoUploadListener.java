/*
 * Reacts to the stages of uploading one photo file. uploadVerifySuccess shows the fragment's
 * progress dialog and starts the upload task; uploadSuccess looks up the server ids stored under
 * the file's absolute path and sends an update request whose result goes to PhotoUploadCallback;
 * uploadFail and uploadPause close or hide the dialog. The dialog lives in the fragment and is
 * shared with PhotoUploadCallback, which also cancels it and clears the field.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.data.request.UploadPhotoTask;
import com.ximalaya.ting.android.host.model.upload.ResultWrapper;
import com.ximalaya.ting.android.host.view.dialog.MessageProgressDialog;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoUploadListener implements UploadPhotoTask.OnUploadPhoto {

    final MyDetailFragment fragment;

    /**
     * File being uploaded; its absolute path is the key looked up in both result maps.
     */
    final File file;

    PhotoUploadListener(MyDetailFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    /**
     * 上传失败.
     */
    @Override
    public void uploadFail() {
        if (fragment.progressDialog != null) {
            // Cancelled and then cleared, so later stages find no dialog to reuse.
            fragment.progressDialog.cancel();
            fragment.progressDialog = null;
        }
        fragment.deleteCachedAvatar();
        CustomToast.showFailToast("上传失败");
    }

    /**
     * 上传中断.
     */
    @Override
    public void uploadPause() {
        // Pause uses dismiss and keeps the field, so a later uploadVerifySuccess shows the same
        // dialog again.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
    }

    /**
     * 上传成功.
     *
     * @param resultWrapper 服务端返回数据
     */
    @Override
    public void uploadSuccess(ResultWrapper resultWrapper) {
        // A null wrapper ends the flow here without closing the dialog or showing a message.
        if (resultWrapper != null) {
            Map<String, String> params = new HashMap<>();
            String path = file.getAbsolutePath();
            // A path missing from a map gives null, and "" + null yields the string "null", which
            // is then sent as the value.
            params.put("originId", "" + resultWrapper.getImageIds().get(path));
            params.put("url", "" + resultWrapper.getDfsIds().get(path));
            // Only photoAction 2 adds the selected photo id; the same photoAction is also passed
            // to upDatePhoto.
            if (fragment.photoAction == 2) {
                params.put("id", "" + fragment.selectedPhotoId);
            }
            CommonMainRequest.upDatePhoto(params, fragment.photoAction, new PhotoUploadCallback(this));
        }
    }

    /**
     * 校验成功, 显示进度并开始上传.
     */
    @Override
    public void uploadVerifySuccess(List<String> fileUrlList, String token) {
        if (fragment.progressDialog != null) {
            MessageProgressDialog dialog = fragment.progressDialog;
            // The dialog is the join point's target; the after hook sits in finally so it runs
            // even if show throws.
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, dialog);
            try {
                dialog.show();
            } finally {
                PluginAgent.aspectOf().afterDialogShow(joinPoint);
            }
        }
        // The upload task is created and started even when there is no progress dialog to show.
        UploadPhotoTask task = fragment.createUploadTask(file);
        task.myexec(fileUrlList, token);
    }

    /**
     * Builds the static join point part for the dialog show call.
     * Called from the static initializer.
     */
    private static void initPointcuts() {
        // Call: method-call : call(* SingleMessageProgressDialog.show())
        Factory factory = new Factory("MyDetailFragment.java", PhotoUploadListener.class);
        // The signature describes a call to show() on SingleMessageProgressDialog.
        pointcut = factory
                .makeSJP("method-call",
                factory.makeMethodSig(
                        "1",
                        "show",
                        "com.ximalaya.ting.android.host.view.dialog.SingleMessageProgressDialog",
                        "",
                        "",
                        "",
                        "void"),
                780);
    }

    private static JoinPoint.StaticPart pointcut = null;
    static {
        initPointcuts();
    }
}
