/*
 * Reads each selected image's pixel size and wraps it in an UploadImageItem. Once every image has
 * been read, it posts SubmitDraftTask to the main thread, which hands the draft to the presenter.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import android.graphics.BitmapFactory;

import com.ximalaya.ting.android.host.model.image.ImgItem;

import java.util.ArrayList;

class LoadImageSizesTask implements Runnable {
    final ArrayList images;
    final ArrayList loadedItems;
    final CreateDynamicFragment2 fragment;
    final CreateDynamicPresenter2.PostDraft draft;

    LoadImageSizesTask(CreateDynamicFragment2 fragment, ArrayList images, ArrayList loadedItems, CreateDynamicPresenter2.PostDraft draft) {
        this.fragment = fragment;
        this.images = images;
        this.loadedItems = loadedItems;
        this.draft = draft;
    }

    @Override
    public void run() {
        for (Object imageItem : images) {
            ImgItem item = (ImgItem) imageItem;
            CreateDynamicPresenter2.UploadImageItem uploadItem = new CreateDynamicPresenter2.UploadImageItem(item);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, so no bitmap is allocated; if decoding fails,
            // BitmapFactory sets outWidth to -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.getPath(), options);
            uploadItem.setWidth(options.outWidth);
            uploadItem.setHeight(options.outHeight);
            loadedItems.add(uploadItem);
        }
        // Posted after the loop, so loadedItems holds every image before publish runs.
        ThreadUtil.postToMain(new SubmitDraftTask(this));
    }
}
