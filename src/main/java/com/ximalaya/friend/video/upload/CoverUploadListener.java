/*
 * Handles the result of uploading the cover image for one publish. On a non-empty URL it stores
 * the URL under key in a new extras map, notifies listeners and starts clipping the video. On
 * error it reports, logs and fails the publish.
 */
package com.ximalaya.friend.video.upload;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.friend.video.upload2.PublishParams;
import com.ximalaya.friend.video.media.CoverUploader;
import com.ximalaya.friend.video.media.VideoBitmapUtils;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.Map;

class CoverUploadListener implements CoverUploader.UploadCallback{
    final UploadShortVideoTask uploader;
    final String key;
    final PublishParams info;
    final Context context;

    CoverUploadListener(UploadShortVideoTask uploader, String key,
                        PublishParams info, Context context) {
        this.uploader = uploader;
        this.key = key;
        this.info = info;
        this.context = context;
    }

    @Override
    public void onError() {
        uploader.notifyClipStart();
        if (ConstantsOpenSdk.isDebug) {
            ThreadUtil.runOrPostToMain(new CoverUploadFailToastRunnable(this));
        }
        VideoBitmapUtils.reportError("uploadVideoCover fail ,netType = " + NetworkUtils.getNetWorkDetailStr(context.getApplicationContext()));
        XmLogger2.log((Object) (uploader.logTag + "upload video cover fail"));
        uploader.failPublish(info);
    }

    @Override
    public void onSuccess(String url) {
        // An empty URL ends the chain silently: neither success nor failure is signalled.
        if (!TextUtils.isEmpty(url)) {
            uploader.notifyComplete();
            Map<String, String> map = new HashMap<>();
            map.put(key, url);
            // A fresh map holding only this one entry is passed to setExtras.
            info.setExtras(map);
            uploader.notifySuccess(info);
            // Clipping begins only after listeners have seen the params with the cover URL.
            uploader.clipVideo(info,context);
            XmLogger2.log((Object) (uploader.logTag + "upload video cover success"));
        }
    }
}
