/*
 * Shows a downloaded still image for an avatar decoration, but only if the avatar view still wants
 * the same URL. A failed download leaves the view gone.
 */
package com.ximalaya.ting.android.live.common.view.chat.decorate;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.widget.AvatarDecorateImageView;

final class AvatarDownloadCallback implements ImageManager.DisplayCallback {

    final AvatarDecorateImageView avatarView;

    AvatarDownloadCallback(AvatarDecorateImageView view) {
        this.avatarView = view;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap loadedImage) {
        ChatAvatarDecorateUtil.logAvatar("setAvatarDecorate: onCompleteDisplay: " + url);
        // A null bitmap counts as a failure. The view is set to gone and nothing else changes. On
        // success the view is made visible before the tag check.
        boolean isFailed = loadedImage == null;
        UIStateUtil.setVisibleOrGone(!isFailed, new View[]{avatarView});
        if (isFailed) {
            return;
        }
        // The view's tag holds the last URL requested for it. A mismatch means the view was given
        // another decoration during the download, so it is made invisible instead of showing a
        // stale image.
        String tag = (String) avatarView.getTag();
        if (!TextUtils.isEmpty(tag) && tag.equals(url)) {
            avatarView.setImageBitmap(loadedImage);
        } else {
            ChatAvatarDecorateUtil.hideViews(avatarView);
        }
    }
}
