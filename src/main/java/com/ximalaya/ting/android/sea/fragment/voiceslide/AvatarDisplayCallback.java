/*
 * Caches an avatar bitmap once the image loader finishes, so UserCardHelper.loadAvatar can reuse
 * it for the same avatar later.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.sea.model.PartnerUser;

class AvatarDisplayCallback implements ImageManager.DisplayCallback {

    final PartnerUser user;
    final UserCardHelper binder;

    AvatarDisplayCallback(UserCardHelper binder, PartnerUser user) {
        this.binder = binder;
        this.user = user;
    }

    @Override
    public void onCompleteDisplay(String imageUrl, Bitmap bitmap) {
        // A failed load delivers a null bitmap and nothing is cached; the cache key is
        // user.avatar, not the imageUrl argument.
        if (bitmap != null) {
            binder.cacheBitmap(user.avatar, bitmap);
        }
    }
}
