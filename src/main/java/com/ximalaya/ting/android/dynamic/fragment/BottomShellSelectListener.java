/*
 * Handles the picker choice made through AddPicListener and reaches the fragment through that
 * owner. A gallery pick opens the local photo selector, sized to the room left under the
 * 20-picture limit and capped at 9 per pick. A GIF pick is added straight into the container as a
 * picture item.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.dynamic.view.item.PictureItem;
import com.ximalaya.ting.android.host.fragment.SelectLocalPhotoFragment;
import com.ximalaya.ting.android.main.common.manager.IBottomGifSelectShell;
import com.ximalaya.ting.android.main.common.manager.ImageCropParams;

import java.lang.ref.SoftReference;

class BottomShellSelectListener implements IBottomGifSelectShell.IBottomShellSelect {
    final AddPicListener owner;

    BottomShellSelectListener(AddPicListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGallerySelect() {
        // Room left under the limit, then capped at 9: marginTop 15 gives 5, while marginTop 3
        // gives 17 and then 9.
        int count = 20 - owner.fragment.marginTop;
        //最多上传9张图
        count = count < 9 ? count : 9;

        SelectLocalPhotoFragment.startSelector(count, "", owner.fragment);
    }

    @Override
    public void onGifSelect(ImageCropParams gifParams) {
        // A null GIF result is ignored and nothing is inserted.
        if (gifParams == null) {
            return;
        }

        // The item holds the fragment only through a SoftReference.
        PictureItem pictureItem = new PictureItem(gifParams.path,
                owner.fragment.mContainerView.getContainerWidth(),
                owner.fragment.mContext, gifParams.x, gifParams.y,
                new SoftReference<>(owner.fragment));
        pictureItem.setNeedUpload(false);
        owner.fragment.mContainerView.insertItem(pictureItem, true);
    }
}
