/*
 * Applies a finished cover upload to the fragment. It first closes and drops the loading dialog.
 * If the compressed path is set and the result maps the uploaded file's path to a non-empty URL,
 * it stores that URL as the cover, displays it in the cover view and logs it. The temporary cover
 * file is deleted in either case.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.manager.LiveUploadManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class CoverUploadSuccessRunnable implements Runnable {

    final CoverUploadCallback owner;
    final LiveUploadManager.UploadResult uploadResult;

    CoverUploadSuccessRunnable(CoverUploadCallback owner, LiveUploadManager.UploadResult uploadResult) {
        this.owner = owner;
        this.uploadResult = uploadResult;
    }

    @Override
    public void run() {
        if (owner.compressCallback.fragment.canUpdateUi()) {
            if (owner.compressCallback.fragment.getLoadingDialog() != null) {
                owner.compressCallback.fragment.getLoadingDialog().dismiss();
                owner.compressCallback.fragment.setLoadingDialog(null);
            }
            // The URL is looked up in urls by imageUri's path. A null result, a null map, a
            // missing key or an empty URL all skip the update and leave the previous cover URL in
            // place.
            if (!TextUtils.isEmpty(owner.compressCallback.path) && uploadResult != null && uploadResult.urls != null && !TextUtils.isEmpty(uploadResult.urls.get(owner.imageUri.getPath()))) {
                owner.compressCallback.fragment.setCoverUrl(uploadResult.urls.get(owner.imageUri.getPath()));
                ImageManager.from(owner.compressCallback.fragment.getContext()).displayImage(owner.compressCallback.fragment.getCoverView(), uploadResult.urls.get(owner.imageUri.getPath()), -1);
                XmLogger2.log((Object) ("上传成功 picUrl = " + uploadResult.urls.get(owner.imageUri.getPath())));
            }
            // Runs whether or not a URL was found, so the temporary file is removed after every
            // upload handled while the UI is alive.
            owner.compressCallback.fragment.deleteCoverTempFile();
        }
    }
}
