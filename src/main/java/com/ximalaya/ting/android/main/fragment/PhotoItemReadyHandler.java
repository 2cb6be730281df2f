/*
 * Applies a photo item once the fragment's animation has ended. It deletes the cached avatar, then
 * replaces an item in the photo adapter using the fragment's pendingCount, reaching the fragment
 * through the callback's uploader.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.model.Photo.PhotoItem;

class PhotoItemReadyHandler implements IHandleOk {
    final PhotoUploadCallback parent;
    final PhotoItem item;

    PhotoItemReadyHandler(PhotoUploadCallback photoUploadCallback, PhotoItem photoItem) {
        parent = photoUploadCallback;
        item = photoItem;
    }

    @Override
    public void onReady() {
        parent.uploader.fragment.deleteCachedAvatar();
        parent.uploader.fragment.photoAdapter.replaceItem(item, parent.uploader.fragment.pendingCount);
    }
}
