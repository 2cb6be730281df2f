/*
 * Follows a background upload started by MineSpacePresenter. A finished upload is passed to
 * presenter.saveBackground, and an error shows a toast and closes the progress dialog through
 * presenter.view cast to MineSpaceView. Progress is only logged, and start and per-item completion
 * do nothing.
 */
package com.ximalaya.ting.android.main.space.main;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;
import com.ximalaya.ting.android.xmutil.Logger;

class MineSpacePresenterUploadListener implements IObjectUploadListener {

    final MineSpacePresenter presenter;

    MineSpacePresenterUploadListener(MineSpacePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemUploadFinish(IToUploadObject object, UploadItem uploadItem) {
    }

    @Override
    public void onUploadError(IToUploadObject object, int what, String message) {
        // A null or empty message falls back to a default failure text.
        CustomToast.showToast(TextUtils.isEmpty(message) ? "背景上传失败" : message);
        ((MineSpacePresenter.MineSpaceView) presenter.view).hideProgressDialog();
    }

    @Override
    public void onUploadFinish(IToUploadObject object) {
        // Continues the flow: the uploaded object is saved as the background, whose result
        // MineSpacePresenterUpdateCallback can handle.
        presenter.saveBackground(object);
    }

    @Override
    public void onUploadProgress(IToUploadObject object, int progress) {
        Logger.log("xm_conch", "startUploadBackground" + "  uploadProgress = " + progress);
    }

    @Override
    public void onUploadStart(IToUploadObject object) {
    }
}
