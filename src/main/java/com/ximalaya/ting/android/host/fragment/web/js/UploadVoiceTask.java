/*
 * Uploads a recorded voice file and reports the outcome to the page. It resolves the .amr file
 * under the recorder's output directory and rejects a missing or empty file. It adds a caller
 * source to the URL and, when the user is logged in, a uid&token parameter. The upload then blocks
 * on the calling thread while UploadCallbackAdapter drives the dialog. The parsed reply is sent
 * right away, or parked in uploadResult for the dialog handshake.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.q.UploadManager2;
import com.ximalaya.ting.android.host.model.upload.UploadType;
import com.ximalaya.ting.android.host.util.WebUtil;
import com.ximalaya.ting.android.xmutil.XmLogger;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

class UploadVoiceTask implements Runnable {
    final JsAudioModule owner;
    final String filePath;
    final String callbackName;
    final String url;

    UploadVoiceTask(JsAudioModule owner , String filePath, String callbackName, String url) {
        this.owner = owner;
        this.filePath = filePath;
        this.callbackName = callbackName;
        this.url = url;
    }

    @Override
    public void run() {
        String amrFile = null;
        try {
            // The path is the recorder output path, then the given id, then ".amr". If the router
            // lookup throws, amrFile stays null and no callback of any kind is sent.
            amrFile =
                    (Router.getRecordActionRouter().getFunctionAction().getRecOutPath() + filePath + ".amr");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (amrFile != null) {
            File filePath = new File(amrFile);

            if (!filePath.exists() || filePath.length() == 0) {
                owner.sendCallbackResult("5", callbackName, "文件异常");
                return;
            }

            String result = null;
            try {
                String finalUrl = WebUtil.appendParam(url, "callerSource", "hotline");
                // Logged form of the URL, without the user token
                String loggedUrl = finalUrl;
                if (UserInfoMannage.hasLogined()) {
                    finalUrl = WebUtil.appendParam(finalUrl, "token", UserInfoMannage.getInstance().getUser().getUid() + "&" + UserInfoMannage.getInstance().getUser().getToken());
                }
                XmLogger.i("upload", "finalUrl:" + loggedUrl);
                // The return value is the server body. A FileNotFoundException leaves result null,
                // which the empty check below reports as a server error.
                result = UploadManager2.uploadFiles(finalUrl, UploadType.TYPE_ADUIO, new UploadCallbackAdapter(this), amrFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(result)) {
                owner.sendErrorCallback(callbackName, "服务器返回异常");
                XmLogger.i("upload", "uploadVoice OUT#4");
            } else {
                XmLogger.i(JsAudioModule.TAG, "上传返回结果 - " + result);
                // A null from parseUploadResponse ends the work here, and this method sends
                // nothing more.
                JSONObject retJson = owner.parseUploadResponse(callbackName, result);
                if (retJson != null) {
                    // Defer the result while the progress dialog is still showing
                    if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                        owner.uploadResult = retJson;
                    } else {
                        owner.sendUploadSuccess(callbackName, retJson);
                        owner.uploadResult = null;
                    }
                }
            }
        }
    }
}
