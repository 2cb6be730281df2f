/*
 * Updates the profile avatar, uploading a newly picked image before the inherited update runs.
 * start() takes one of four routes. If nothing is picked and no avatar exists, it reports an
 * error. If only the existing avatar is kept, it succeeds at once. Otherwise it reuses an earlier
 * upload or starts a FileBlockUploadManager upload, and AvatarUploadListener stores the resulting
 * URL in avatar and resumes through startWithUploadedAvatar.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.host.model.InfoFillStatus;

/**
 * 头像是一个特殊点，需要先上传才行
 */
public class AvatarUpdater extends AvatarInfoUpdate {

    /**
     * Image picked by the user; null means the current avatar is kept.
     */
    protected Uri selectedUri;

    protected Uri uploadedUri;

    public AvatarUpdater(InfoFillStatus status) {
        super(status);
    }

    public void setSelectedUri(Uri uri) {
        selectedUri = uri;
    }

    protected void uploadAvatar(Uri uri) {
        String path = FileProviderUtil.getFilePathFromUri(uri);
        String fileName = "";
        FileBlockUploadManager.getInstance().uploadFile(path, fileName, "conchAvatar", new AvatarUploadListener(this));
    }

    @Override
    public void start() {
        boolean noSelectedUri = selectedUri == null;
        if (noSelectedUri && TextUtils.isEmpty(((InfoFillStatus) data).avatar)) {
            callback.onUpdateError(this, -1, "未选择头像");
            return;
        }

        boolean hasNoNewAvatar = selectedUri == null && data != null && !TextUtils.isEmpty(((InfoFillStatus) data).avatar);
        if (hasNoNewAvatar) {
            callback.onUpdateSuccess(this);
            return;
        }

        // By this point a URI is picked; an earlier upload of the same path with a non-empty
        // avatar is reused instead of uploading again.
        if (uploadedUri == null) {
            if (selectedUri != null) {
                uploadAvatar(selectedUri);
            } else {
                super.start();
            }
        } else if (selectedUri != null && selectedUri.getPath() != null && selectedUri.getPath().equals(uploadedUri.getPath()) && !TextUtils.isEmpty(avatar)) {
            super.start();
        } else {
            uploadedUri = null;
            avatar = "";
            uploadAvatar(selectedUri);
        }
    }

    // 头像上传完成后，走父类的资料更新
    void startWithUploadedAvatar() {
        // Calls the inherited start() directly; going through start() here would find selectedUri
        // set and uploadedUri not set by the listener, and upload again.
        super.start();
    }
}
