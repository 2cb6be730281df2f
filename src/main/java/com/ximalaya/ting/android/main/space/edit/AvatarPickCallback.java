/*
 * Handles the result of the avatar image picker. It takes the first picked image and shows it at
 * once in the host fragment's avatar view. It then passes the image's file Uri to the host
 * fragment to upload and save.
 */
package com.ximalaya.ting.android.main.space.edit;

import android.net.Uri;

import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.model.image.ImgItem;

import java.io.File;
import java.util.List;

class AvatarPickCallback implements IFragmentFinish {
    final EditMineDataFragment hostFragment;

    AvatarPickCallback(EditMineDataFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    @Override
    public void onFinishCallback(Class<?> fragment, int resultCode, Object... params) {
        // A missing, empty or null result is ignored, so the current avatar stays.
        if (params != null && params.length >= 1) {
            List list = (List) params[0];
            if (list != null && list.size() != 0) {
                String avatarPath = ((ImgItem) list.get(0)).getPath();
                // The Uri is built through FileProviderUtil from the picked file's path, while the
                // preview loads the path directly.
                Uri avatarUri = FileProviderUtil.fromFile(new File(avatarPath));
                DisplayUtil.obtainBuilder().setUrl(avatarPath).setTarget(hostFragment.mAvatarView).display();
                hostFragment.startUploadAndUpdateAvatar(avatarUri);
            }
        }
    }
}
