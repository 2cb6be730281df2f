/*
 * Reacts to the cover image upload. When the upload finishes with at least one item, it applies
 * the uploaded URLs, stores the first item's file URL as the fragment's cover URL and then starts
 * the room info update. An upload error posts the CPU-monitored runnable to the main thread. The
 * start, progress and per-item callbacks do nothing.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

class UploadListener implements IObjectUploadListener {
    final RoomInfoUpdateFragment outerFragment;

    UploadListener(RoomInfoUpdateFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onUploadStart(IToUploadObject task) {

    }

    @Override
    public void onUploadProgress(IToUploadObject task, int percent) {

    }

    @Override
    public void onItemUploadFinish(IToUploadObject object, UploadItem item) {

    }

    @Override
    public void onUploadFinish(IToUploadObject task) {
        // A null task, a null item list or an empty list ends here, so the room info update is
        // never started.
        if (task == null || task.getUploadItems() == null || task.getUploadItems().size() <= 0) {
            return;
        }
        RoomInfoUpdateFragment.applyUploadedUrls(task);
        // Only the first item's URL is used. It is assigned before updateRoomInfo is called, so
        // that call already sees the new cover.
        outerFragment.coverUrl = task.getUploadItems().get(0).getFileUrl();
        outerFragment.updateRoomInfo();
    }

    @Override
    public void onUploadError(IToUploadObject task, int errorCode, String msg) {
        ThreadUtil.runOrPostToMain(new MonitoredRunnable(this));
    }
}
