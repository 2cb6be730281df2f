/*
 * Handles the result of loading a space page's avatar. On success it shows the same image URL in
 * the title-bar avatar, and on failure it puts the placeholder chosen for authorUid into both
 * avatar views. Both paths first check that the fragment's avatar view still holds this exact tag
 * object under main_item_avatar, so a result for an earlier avatar does nothing, and a null bitmap
 * changes nothing.
 */
package com.ximalaya.ting.android.main.space.main;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.main.mine_space.R;

class AvatarLoadCallback implements DisplayUtil.Callback {

    final BaseSpaceFragment fragment;

    /**
     * Passed to setUrl on success, so it is the avatar's image URL as well as the staleness key.
     */
    final String avatarTag;

    AvatarLoadCallback(BaseSpaceFragment fragment, String avatarTag) {
        this.fragment = fragment;
        this.avatarTag = avatarTag;
    }

    @Override
    public void onSuccess(Bitmap blurBitmap) {
        if (this.avatarTag != fragment.avatarView.getTag(R.id.main_item_avatar)) return;
        if (blurBitmap != null) {
            DisplayUtil.obtainBuilder()
                    .setTarget(fragment.titleAvatarView)
                    .setUrl(avatarTag).display();
        }
    }

    @Override
    public void onError() {
        if (this.avatarTag != fragment.avatarView.getTag(R.id.main_item_avatar)) return;
        fragment.avatarView.setImageResource(LocalImageUtil.getRandomLargeAvatarByUid(fragment.authorUid));
        fragment.titleAvatarView.setImageResource(LocalImageUtil.getRandomLargeAvatarByUid(fragment.authorUid));
    }
}
