/*
 * Tracks the video upload for one publish and ends the publish chain. Progress is forwarded only
 * when it rises. Error 50001 fails the publish and opens a verification through
 * RiskVerifyListener, while other errors fail and report. Finishing copies the first uploaded item
 * into the params and saves them. On each error branch and on finish the listener removes itself
 * from the uploader.
 */
package com.ximalaya.friend.video.upload;

import android.content.Context;

import com.ximalaya.friend.video.upload2.PublishParams;
import com.ximalaya.friend.video.upload2.VideoUploadObject;
import com.ximalaya.friend.video.media.VideoBitmapUtils;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.RiskManageUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class VideoUploadListener implements IObjectUploadListener {
    final UploadShortVideoTask uploader;
    final PublishParams info;
    final Context context;

    VideoUploadListener(UploadShortVideoTask uploader, PublishParams info, Context context) {
        this.uploader = uploader;
        this.info = info;
        this.context = context;
    }

    @Override
    public void onUploadStart(IToUploadObject iToUploadObject) {
    }

    @Override
    public void onUploadProgress(IToUploadObject iToUploadObject, int progress) {
        // uploader.state is a high-water mark: with state 40, a callback of 35 or 40 is dropped,
        // while 45 is forwarded and stored.
        if (uploader.state >= progress){
            return;
        }
        uploader.state = progress;
        uploader.notifyProgress(progress);
        // Each accepted step also pushes the params, with type 4, through notifySuccess.
        info.setType(4);
        uploader.notifySuccess(info);
        XmLogger2.log((Object) ("video>>> video uploadProgress = " + progress));
    }

    @Override
    public void onUploadError(IToUploadObject iToUploadObject, int errorCode, String errorString) {
        // 50001 is treated as needing verification, and its error string is parsed as JSON for the
        // captcha fields.
        if (errorCode == 50001){
            uploader.failPublish(info);
            uploader.getUploader().removeListener(this);
            // A malformed JSON string is only printed; the publish has already failed and no
            // verification starts.
            try {
                JSONObject jsonObject = new JSONObject(errorString);
                Map<String,String> params = new HashMap<>();
                params.put("captchaId",jsonObject.optString("captchaId"));
                params.put("version",jsonObject.optString("version"));
                params.put("captchaInfo",jsonObject.optString("captchaInfo"));
                new RiskManageUtil(new RiskVerifyListener(this,iToUploadObject))
                        .verifyIdentifyCode(params);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            uploader.failPublish(info);
            uploader.getUploader().removeListener(this);
            VideoBitmapUtils.reportError("video upLoadError! errorString = " + errorString + " netType = " + NetworkUtils.getNetWorkDetailStr(context.getApplicationContext()));
            if (ConstantsOpenSdk.isDebug){
                ThreadUtil.runOrPostToMain(new UploadFailToastRunnable(this,errorString));
            }
        }
    }

    @Override
    public void onItemUploadFinish(IToUploadObject iToUploadObject, UploadItem uploadItem) {

    }

    @Override
    public void onUploadFinish(IToUploadObject iToUploadObject) {
        XmLogger2.log((Object) "video>>>  video upload success!!!");
        if (iToUploadObject instanceof VideoUploadObject) {
            // Only the first upload item is read, and only when the list is non-null, non-empty
            // and that item is non-null.
            if (iToUploadObject.getUploadItems() != null && iToUploadObject.getUploadItems().size() > 0 &&
                    iToUploadObject.getUploadItems().get(0) != null) {
                info.setType(0);
                // The item's upload id goes into setDuration and its file URL into setFilePath
                // before the params are saved and sent.
                info.setDuration(iToUploadObject.getUploadItems().get(0).getUploadId());
                info.setFilePath(iToUploadObject.getUploadItems().get(0).getFileUrl());
                uploader.saveUploadInfo(info);
                uploader.notifySuccess(info);
            }
        }
        // notifyUploadStart and the listener removal run even when the item check fails.
        uploader.notifyUploadStart();
        uploader.getUploader().removeListener(this);
    }
}
