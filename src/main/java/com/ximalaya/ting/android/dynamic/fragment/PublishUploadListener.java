/*
 * Relays upload callbacks to the presenter's UI by wrapping each outcome in a task that is handed
 * to ThreadUtil.runOrPostToMain. Each callback that posts first checks presenter.view.canUpdateUi
 * and drops the event when it is false. On finish, each uploaded file URL is copied into the
 * UploadImageItem at the same index in list. A success task is posted only when every item got a
 * URL.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.util.ArrayList;
import java.util.List;

class PublishUploadListener implements IObjectUploadListener {
    final CreateDynamicPresenter2 presenter;
    /**
     * Holds CreateDynamicPresenter2.UploadImageItem entries that are cast by index, so it needs at
     * least as many entries as the upload object has items.
     */
    final List list;

    PublishUploadListener(CreateDynamicPresenter2 presenter, List list) {
        this.presenter = presenter;
        this.list = list;
    }

    public void onUploadError(IToUploadObject uploadObject, int errorCode, String errMsg) {
        if (!presenter.view.canUpdateUi()) {
            return;
        }
        ThreadUtil.runOrPostToMain(new UploadErrorTask(this, errorCode, errMsg));
    }

    public void onItemUploadFinish(IToUploadObject uploadObject, UploadItem uploadItem) {
    }

    public void onUploadFinish(final IToUploadObject uploadObject) {
        if (!presenter.view.canUpdateUi()) {
            return;
        }
        if (uploadObject == null) {
            ThreadUtil.runOrPostToMain(new UploadNullObjectTask(this));
            return;
        }
        CreateDynamicPresenter2.fillUploadUrls(uploadObject);
        List<UploadItem> uploadItems = uploadObject.getUploadItems();
        if (ToolUtil.isEmptyCollects(uploadItems)) {
            ThreadUtil.runOrPostToMain(new UploadEmptyListTask(this));
            return;
        }
        int size = uploadItems.size();
        List<Integer> uploadItemsIndex = new ArrayList<>();
        // Example: three items that all have URLs record indexes 0, 1 and 2, the count equals
        // size, and success is posted. If item 1's URL is empty, index 0 is recorded, the
        // empty-URL task is posted with i = 1, and the method returns before any success.
        for (int i = 0; i < size; i++) {
            UploadItem uploadItem = uploadItems.get(i);
            for (int j = 0; j < uploadItems.size(); j++) {
                UploadItem innerUploadItem = uploadItems.get(j);
                // Items are matched by reference, so j is the first index holding this same
                // object, which for distinct items is i itself.
                if (uploadItem == innerUploadItem) {
                    if (TextUtils.isEmpty(uploadItem.getFileUrl())) {
                        ThreadUtil.runOrPostToMain(new UploadFileUrlEmptyTask(this, i));
                        return;
                    } else {
                        ((CreateDynamicPresenter2.UploadImageItem) list.get(j)).url =
                                uploadItem.getFileUrl();
                        uploadItemsIndex.add(j);
                        break;
                    }
                }
            }
            // After item i the list should hold i + 1 indexes. Otherwise the mismatch task is
            // posted and the loop stops, leaving the count short so that no success follows.
            if (uploadItemsIndex.size() != i + 1) {
                ThreadUtil.runOrPostToMain(new UploadMismatchTask(this, i));
                break;
            }
        }
        if (uploadItemsIndex.size() == size) {
            ThreadUtil.runOrPostToMain(new UploadSuccessTask(this));
        }
    }

    public void onUploadProgress(IToUploadObject uploadObject, final int progress) {
        if (!presenter.view.canUpdateUi()) {
            return;
        }
        ThreadUtil.runOrPostToMain(new UploadProgressTask(this, progress));
    }

    public void onUploadStart(IToUploadObject uploadObject) {
    }
}
