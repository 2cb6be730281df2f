/*
 * Main-thread step that puts a decoded animated decoration on the view held by its AvatarLoadTask.
 * It reads both the view and the decoded URL from that task. It shows the drawable only when the
 * view is an AvatarDecorateImageView.
 */
package com.ximalaya.ting.android.live.common.view.chat.decorate;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.common.view.widget.AvatarDecorateImageView;

class AvatarSetTask implements Runnable {
    final AvatarLoadTask loader;
    final AvatarDecorateImageView.AvatarFrameDrawable decorateDrawable;

    AvatarSetTask(AvatarLoadTask loader,
                  AvatarDecorateImageView.AvatarFrameDrawable decorateDrawable) {
        this.loader = loader;
        this.decorateDrawable = decorateDrawable;
    }

    @Override
    public void run() {
        if (loader.view == null) {
            ChatAvatarDecorateUtil.logAvatar("setAvatarAndPutToCache failed! gifDrawable == null");
        } else if (loader.view.getTag() != null && loader.view.getTag() instanceof String) {
            String tag = (String) loader.view.getTag();
            if (!TextUtils.equals(loader.url, tag)) {
                return;
            } else {
                if (loader.view instanceof AvatarDecorateImageView) {
                    ChatAvatarDecorateUtil.logAvatar("setAvatarDecorate 设置成功");
                    ((AvatarDecorateImageView) loader.view).showDrawable(decorateDrawable);
                }
            }
        } else if (loader.view instanceof AvatarDecorateImageView) {
            // With no string tag there is nothing to compare, so the drawable is shown without the
            // URL check.
            ChatAvatarDecorateUtil.logAvatar("setAvatarDecorate 设置成功");
            ((AvatarDecorateImageView) loader.view).showDrawable(decorateDrawable);
        }
    }
}
