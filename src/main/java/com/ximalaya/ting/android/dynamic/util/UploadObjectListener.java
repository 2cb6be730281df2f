/*
 * Relays upload events for a batch of pictures back to the editor. Errors go to
 * UploadPicUtil.notifyError, and progress percentages go straight to the listener. On finish, each
 * uploaded item is matched by identity against originalItems, and the entry at the same index in
 * itemViews, a list kept parallel to originalItems, receives the item's file URL. Success is
 * reported only when every uploaded item found a match with a non-empty URL.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.text.TextUtils;

import com.ximalaya.ting.android.dynamic.view.item.PictureItem;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.util.ArrayList;
import java.util.List;

class UploadObjectListener implements IObjectUploadListener {
    final UploadPicUtil uploadUtil;
    final UploadPicUtil.IAsyncListener listener;
    final List itemViews;
    final List originalItems;

    UploadObjectListener(UploadPicUtil uploadUtil, UploadPicUtil.IAsyncListener listener, List originalItems, List itemViews) {
        this.uploadUtil = uploadUtil;
        this.listener = listener;
        this.originalItems = originalItems;
        this.itemViews = itemViews;
    }

    @Override
    public void onUploadStart(IToUploadObject objectToUpload) {

    }

    @Override
    public void onUploadError(IToUploadObject objectToUpload, int errorCode, String extendErr) {
        uploadUtil.notifyError(listener, errorCode, extendErr);
    }

    @Override
    public void onUploadProgress(IToUploadObject objectToUpload, int percent) {
        if (listener != null) {
            listener.setProgress(percent);
        }
    }

    @Override
    public void onItemUploadFinish(IToUploadObject objectToUpload, UploadItem item) {

    }

    @Override
    public void onUploadFinish(IToUploadObject objectToUpload) {
        if (objectToUpload == null) {
            uploadUtil.notifyError(listener, 0, "上传发生错误,objectToUpload为null");
            return;
        }
        // This runs on the upload object before any file URL is read below.
        UploadPicUtil.fillFileUrls(objectToUpload);
        List<UploadItem> uploadItems = objectToUpload.getUploadItems();
        if (ToolUtil.isEmptyCollects(uploadItems)) {
            uploadUtil.notifyError(listener, 0, "上传发生错误,uploadItems是空集合");
            return;
        }

        int size = uploadItems.size();
        List<Integer> isEqual = new ArrayList<>();
        // Example: with three uploaded items where the second has no identical original, isEqual
        // holds one index after i = 1, so the check below reports item 2 as unmatched.
        for (int i = 0; i < size; i++) {
            UploadItem item = uploadItems.get(i);
            for (int j = 0; j < originalItems.size(); j++) {
                UploadItem localItem = (UploadItem) originalItems.get(j);
                // The comparison uses identity, not equals, so only the very objects from
                // originalItems match.
                if (item == localItem) {
                    if (!TextUtils.isEmpty(item.getFileUrl())) {
                        ((PictureItem) itemViews.get(j)).setContent(item.getFileUrl());
                        isEqual.add(j);
                        // Stopping at the first match adds exactly one index per matched item,
                        // which the size check below relies on.
                        break;
                    } else {
                        uploadUtil.notifyError(listener, 0, "第" + (i + 1) + "个文件fileUrl为空");
                        return;
                    }
                }
            }
            if (isEqual.size() != (i + 1)) {
                uploadUtil.notifyError(listener, 0, "第" + (i + 1) + "个文件和原文件不匹配");
                return;
            }
        }
        // Success needs a listener; the views are updated either way.
        if (isEqual.size() == size && listener != null) {
            listener.onSuccess();
        }
    }
}
