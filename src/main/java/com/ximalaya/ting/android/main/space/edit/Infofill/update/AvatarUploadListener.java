/*
 * Receives the avatar upload result and hands it back to the AvatarUpdater that started it. A
 * finished upload puts the first item's file URL into the updater's avatar and runs its inherited
 * profile update. An error, a null result or an empty result reports failure instead. Start,
 * progress and per-item events are ignored.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.main.common.manager.MineSpaceImageUpload;
import com.ximalaya.ting.android.upload.listener.IObjectUploadListener;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

/**
 * 上传完头像
 */
class AvatarUploadListener implements IObjectUploadListener {
    final AvatarUpdater avatarUpdater;

    AvatarUploadListener(AvatarUpdater avatarUpdater) {
        this.avatarUpdater = avatarUpdater;
    }

    @Override
    public void onItemUploadFinish(IToUploadObject toUploadObject, UploadItem uploadItem) {

    }

    @Override
    public void onUploadStart(IToUploadObject toUploadObject) {

    }

    @Override
    public void onUploadError(IToUploadObject toUploadObject, int status, String message) {
        // Failure is handled by AvatarUploadFailRunnable on the main thread, through
        // ThreadUtil.runOrPostToMain.
        ThreadUtil.runOrPostToMain(new AvatarUploadFailRunnable(this));
    }

    @Override
    public void onUploadProgress( IToUploadObject toUploadObject, int progress) {
    }

    @Override
    public void onUploadFinish(IToUploadObject toUploadObject) {
        // MineSpaceImageUpload.fillFileUrls runs on the result before any file URL is read from
        // its items.
        MineSpaceImageUpload.fillFileUrls(toUploadObject);
        if (toUploadObject != null && toUploadObject.getUploadItems() != null && toUploadObject.getUploadItems().size() > 0) {
            toUploadObject.getUploadItems().get(0).getUploadId();
            avatarUpdater.avatar = toUploadObject.getUploadItems().get(0).getFileUrl();
            avatarUpdater.startWithUploadedAvatar();
        } else {
            // A null result or one without items ends with error code -1 and leaves avatar
            // unchanged.
            avatarUpdater.callback.onUpdateError(avatarUpdater, -1, "头像上传失败");
        }
    }
}
