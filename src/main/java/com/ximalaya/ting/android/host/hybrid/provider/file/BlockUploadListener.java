/*
 * Wraps a caller's upload listener so that each callback is passed on to it when it is non-null.
 * After a failed or finished upload, it also hands the tracked item, this wrapper and the upload
 * object to the manager's postUpload. Start, progress and per-item finish callbacks are only
 * passed on.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

class BlockUploadListener implements IObjectUploadListener {
    /**
     * May be null; each callback checks it before passing anything on.
     */
    final IObjectUploadListener listener;
    final UploadItem item;
    final FileBlockUploadManager manager;

    BlockUploadListener(FileBlockUploadManager manager, IObjectUploadListener listener, UploadItem item) {
        this.manager = manager;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onItemUploadFinish(IToUploadObject uploadObject, UploadItem uploadItem) {
        if (listener != null) {
            listener.onItemUploadFinish(uploadObject, uploadItem);
        }

    }

    @Override
    public void onUploadError(IToUploadObject uploadObject, int errorCode, String reason) {
        if (listener != null) {
            listener.onUploadError(uploadObject, errorCode, reason);
        }
        // Runs after the caller has seen the error, so the caller is told of the failure before
        // postUpload runs for this item.
        manager.postUpload(item, this, uploadObject);

    }

    @Override
    public void onUploadFinish(IToUploadObject uploadObject) {
        if (listener != null) {
            listener.onUploadFinish(uploadObject);
        }
        // Same ordering as the error path: the caller is notified first, then postUpload runs with
        // the same item, wrapper and upload object.
        manager.postUpload(item, this, uploadObject);
    }

    @Override
    public void onUploadProgress(IToUploadObject uploadObject, int progress) {
        if (listener != null) {
            listener.onUploadProgress(uploadObject, progress);
        }

    }

    @Override
    public void onUploadStart(IToUploadObject uploadObject) {
        if (listener != null) {
            listener.onUploadStart(uploadObject);
        }

    }
}
