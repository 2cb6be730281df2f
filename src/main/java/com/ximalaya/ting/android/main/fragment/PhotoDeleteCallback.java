/*
 * Handles the result of the photo delete request: on success, if the fragment can still update its
 * UI, it queues a RefreshAfterDeleteHandler to run after the fragment's animation; on error it
 * shows a fixed failure toast. It reaches the fragment through PhotoDeleteDialogCallback and its
 * PhotoMenuItemClickListener.
 */
package com.ximalaya.ting.android.main.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.Photo.PhotoItem;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class PhotoDeleteCallback implements IDataCallBack<PhotoItem> {

    final PhotoDeleteDialogCallback outer;

    PhotoDeleteCallback(PhotoDeleteDialogCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(@Nullable PhotoItem photoItem) {
        // The returned photoItem is not read; a fragment that can no longer update its UI gets no
        // refresh.
        if (!outer.outer.fragment.canUpdateUi()) {
            return;
        }
        outer.outer.fragment.doAfterAnimation(new RefreshAfterDeleteHandler(this));
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast("删除失败");
    }
}
