/*
 * Takes the compressed cover file and uploads it as a live cover. The success result is posted to
 * the main handler before any view is touched. There the uploaded url is stored as mCoverUrl, the
 * page is marked as changed, the image is shown, the create button is updated and the crop file is
 * deleted.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.ThreadManager;
import com.ximalaya.ting.android.live.common.lib.manager.LiveUploadManager;
import com.ximalaya.ting.android.upload.common.UploadType2;

/**
 * Uploads the compressed cover; its url becomes the room's cover, shown on the page.
 */
class CoverCompressCallback implements BitmapUtils.CompressCallback {
    final KtvCreateRoomFragment fragment;

    CoverCompressCallback(KtvCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished(final Uri uri, boolean success) {
        // The success flag is not checked. Only a null uri or an empty path counts as a failed
        // compression.
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            CustomToast.showFailToast("压缩失败");
            return;
        }
        LiveUploadManager.uploadSingle(UploadType2.liveCover.getName(), uri.getPath(), new LiveUploadManager.IUploadCallback() {
            @Override
            public void uploadSuccess(final LiveUploadManager.UploadResult result) {
                ThreadManager.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The result's urls map is keyed by the local path, so the same uri path
                        // used for the upload looks the url up. A null result, map or entry leaves
                        // the url null.
                        String url = result == null || result.urls == null ? null : result.urls.get(uri.getPath());
                        // A closed page or a missing url drops the upload result without a toast.
                        if (!fragment.canUpdateUi() || TextUtils.isEmpty(url)) {
                            return;
                        }
                        fragment.mCoverUrl = url;
                        fragment.mHasUnsavedChanges = true;
                        ImageManager.from(fragment.getContext()).displayImage(fragment.mCoverImage, url, -1);
                        fragment.updateCreateButton();
                        // This line runs after the url is applied; a failed upload never reaches
                        // it.
                        fragment.deleteCropFile();
                    }
                });
            }

            @Override
            public void uploadFail() {
                CustomToast.showFailToast("封面上传失败");
            }

            @Override
            public void uploadPause() {
            }
        });
    }
}
