/*
 * Receives the result of compressing a chosen room cover image. On success it posts
 * CoverUploadDialogRunnable to the main thread and starts uploading the compressed file as a live
 * cover. The upload result goes to CoverUploadCallback, which keeps this object so that later
 * steps can reach the page.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.ThreadManager;
import com.ximalaya.ting.android.live.common.lib.manager.LiveUploadManager;
import com.ximalaya.ting.android.upload.common.UploadType2;

public class CoverCompressCallback implements BitmapUtils.CompressCallback {
    final IEntHallRoomEditPage fragment;
    final String path;

    public CoverCompressCallback(IEntHallRoomEditPage fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onFinished(Uri uri, boolean success) {
        // A null Uri, or one without a path, counts as a failure whatever the success flag says.
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            CustomToast.showToast("压缩失败");
        } else {
            ThreadManager.getMainHandler().post(new CoverUploadDialogRunnable(this));

            LiveUploadManager.uploadSingle(UploadType2.liveCover.getName(), uri.getPath(), new CoverUploadCallback(this, uri));
        }
    }
}
