/*
 * Follows the upload of a new background image. The progress dialog opens when the upload starts,
 * and the finished upload object is handed to the fragment to apply as the background.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

class BackgroundUploadListener implements IObjectUploadListener {

    final EditMineDataFragment fragment;

    BackgroundUploadListener(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploadStart(IToUploadObject uploadObject) {
        if (!fragment.canUpdateUi()) return;
        fragment.showProgressDialog("上传中");
    }

    @Override
    public void onItemUploadFinish(IToUploadObject object, UploadItem uploadItem) {
        if (!fragment.canUpdateUi()) return;
    }

    @Override
    public void onUploadProgress(IToUploadObject object, int progress) {

    }

    @Override
    public void onUploadError(IToUploadObject object, int errorCode, String msg) {
        // The failure toast with the server message comes before the UI check, so it shows even
        // after the page is gone; only the dialog dismissal is skipped then.
        CustomToast.showToast("上传图片失败:" + msg);
        if (!fragment.canUpdateUi()) return;
        fragment.hideProgressDialog();
    }

    @Override
    public void onUploadFinish(IToUploadObject uploadObject) {
        if (!fragment.canUpdateUi()) return;
        fragment.updateBackground(uploadObject);
    }
}
