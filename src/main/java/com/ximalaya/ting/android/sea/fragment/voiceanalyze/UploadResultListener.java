/*
 * Watches a block upload for one UploadItem and drives the next step. When the upload finishes, it
 * starts sound identification with that item's file URL and duration. On error, it posts the error
 * to the view on the main thread. Comparing items by identity picks this listener's file out of an
 * upload object's items, and the listener is then cancelled in FileBlockUploadManager. Start,
 * progress and per-item events are ignored.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileUploadObject;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.util.List;

class UploadResultListener implements IObjectUploadListener {

    final VoiceUploadAndAnalyzePresenter presenter;
    final UploadItem uploadItem;
    /**
     * Time the upload began; it is passed on unchanged to identifySound.
     */
    final long startTime;

    UploadResultListener(VoiceUploadAndAnalyzePresenter presenter, UploadItem uploadItem, long startTime) {
        this.presenter = presenter;
        this.uploadItem = uploadItem;
        this.startTime = startTime;
    }

    @Override
    public void onUploadError(IToUploadObject object, final int errorCode, final String message) {
        // Cancellation happens only when the object carries this exact item, but the error is
        // posted in every case.
        if (object instanceof FileUploadObject) {
            List<UploadItem> allItems = object.getUploadItems();
            if (allItems != null && allItems.size() > 0) {
                for (UploadItem item : allItems) {
                    // This is reference equality, so only the same UploadItem instance matches.
                    if (item == uploadItem) {
                        FileBlockUploadManager.getInstance().cancelUpload(this);
                        break;
                    }
                }
            }
        }
        ThreadUtil.runOrPostToMain(new AnalyzeErrorNotifier(this, errorCode, message));
    }

    @Override
    public void onUploadStart(IToUploadObject object) {

    }

    @Override
    public void onUploadProgress(IToUploadObject object, int progress) {

    }

    @Override
    public void onItemUploadFinish(IToUploadObject object, UploadItem uploadItem) {

    }

    @Override
    public void onUploadFinish(IToUploadObject object) {
        if (object instanceof FileUploadObject) {
            List<UploadItem> allItems = object.getUploadItems();
            if (allItems != null && allItems.size() > 0) {
                for (UploadItem item : allItems) {
                    if (item == uploadItem) {
                        // The duration is narrowed to int by the cast. Identification starts
                        // before the listener is cancelled.
                        presenter.identifySound(item.getFileUrl(), (int) item.getDuration(), startTime);
                        FileBlockUploadManager.getInstance().cancelUpload(this);
                        break;
                    }
                }
            }
        }
    }
}
