/*
 * Handles the result of the photo update request sent after a successful upload. On success, if
 * the fragment can still update its UI, it cancels and clears the shared progress dialog and then
 * queues a PhotoItemReadyHandler with the returned item to run after the animation; on error it
 * cancels the dialog, deletes the cached avatar and shows the message.
 */
package com.ximalaya.ting.android.main.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.Photo.PhotoItem;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class PhotoUploadCallback implements IDataCallBack<PhotoItem> {

    final PhotoUploadListener uploader;

    PhotoUploadCallback(PhotoUploadListener uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onSuccess(@Nullable final PhotoItem photoItem) {
        // Returns before touching the dialog, so when the fragment can no longer update its UI the
        // progress dialog field keeps its value.
        if (!uploader.fragment.canUpdateUi()) {
            return;
        }
        if (uploader.fragment.progressDialog != null) {
            uploader.fragment.progressDialog.cancel();
            uploader.fragment.progressDialog = null;
        }
        uploader.fragment.doAfterAnimation(new PhotoItemReadyHandler(this, photoItem));
    }

    @Override
    public void onError(int code, String message) {
        // The error path has no canUpdateUi check and always cleans up the dialog and cached
        // avatar.
        if (uploader.fragment.progressDialog != null) {
            uploader.fragment.progressDialog.cancel();
            uploader.fragment.progressDialog = null;
        }
        uploader.fragment.deleteCachedAvatar();
        CustomToast.showFailToast(message);
    }
}
