/*
 * Follows an upload started by MineSpaceFragment: the start opens a progress dialog, a finished
 * upload is handed to fragment.updateBackground, and an error shows a toast with the message and
 * closes the dialog. Per-item completion and progress events do nothing. Each UI step is skipped
 * once the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

class MineSpaceFragmentUploadListener implements IObjectUploadListener {

    final MineSpaceFragment fragment;

    MineSpaceFragmentUploadListener(MineSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemUploadFinish(IToUploadObject object, UploadItem uploadItem) {
        if (!fragment.canUpdateUi()) {
            return;
        }
    }

    @Override
    public void onUploadError(IToUploadObject object, int what, String message) {
        // The toast comes before the UI check, so it appears even after the fragment is gone.
        CustomToast.showToast("上传图片失败:" + message);
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.hideProgressDialog();
    }

    @Override
    public void onUploadFinish(IToUploadObject object) {
        if (!fragment.canUpdateUi()) {
            return;
        }

        // Passes the uploaded object on so the fragment can save it as the new background.
        fragment.updateBackground(object);
    }

    @Override
    public void onUploadProgress(IToUploadObject object, int progress) {
    }

    @Override
    public void onUploadStart(IToUploadObject object) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.showProgressDialog("上传中");
    }
}
