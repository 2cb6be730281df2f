/*
 * Listens to one cover upload started by CoverUploader.upload. Start and progress are only logged,
 * and errors go to the callback's onError. On finish, it fills in the items' file URLs and reports
 * the URL of the item this listener was made for.
 */
package com.ximalaya.friend.video.media;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

class CoverUploadListener implements IObjectUploadListener {
    final CoverUploader owner;
    final String path;
    final UploadItem item;
    final CoverUploader.UploadCallback callback;

    CoverUploadListener(CoverUploader owner, String path, UploadItem item, CoverUploader.UploadCallback callback) {
        this.owner = owner;
        this.path = path;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onUploadStart(IToUploadObject uploadObject) {
        XmLogger2.log("video>>>  start upload video cover,the path = " + path);

    }

    @Override
    public void onUploadProgress(IToUploadObject uploadObject, int total) {
        XmLogger2.log("video>>>  start upload video cover,the progress = " + total + "%");
    }

    @Override
    public void onUploadFinish(IToUploadObject uploadObject) {
        if (uploadObject == null) return;
        // Runs before the loop so that the items take their fileUrl from the upload results, and
        // the URL read below comes from the server's results.
        CoverUploader.applyFileUrls(uploadObject);

        List<UploadItem> itemList = uploadObject.getUploadItems();
        if (ToolUtil.isEmptyCollects(itemList)) return;
        for (UploadItem td : itemList) {
            // Matches by reference, not by path, so only the exact UploadItem built in upload is
            // reported; if that item is absent, no callback fires.
            if (td != item) continue;

            if (callback != null)
                callback.onSuccess(td.getFileUrl());
            break;
        }
    }

    @Override
    public void onItemUploadFinish(IToUploadObject uploadObject, UploadItem uploadItem) {

    }

    @Override
    public void onUploadError(IToUploadObject uploadObject, int code, String error) {
        if (callback != null)
            callback.onError();
    }
}
