/*
 * Applies the choice made in the gallery-or-GIF picker, opened by GifSelectClickListener, to the
 * owner's comment layout. Choosing the gallery hands off to the local photo selector. Choosing a
 * GIF makes it the layout's selected picture, shows it in the preview and leaves it ready to send.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.view.View;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.view.item.PictureItem;
import com.ximalaya.ting.android.host.fragment.SelectLocalPhotoFragment;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.main.common.manager.IBottomGifSelectShell;
import com.ximalaya.ting.android.main.common.manager.ImageCropParams;

import java.lang.ref.SoftReference;

/*package*/ class GallerySelectListener implements IBottomGifSelectShell.IBottomShellSelect {

    /*package*/ final GifSelectClickListener owner;


    /*package*/ GallerySelectListener(GifSelectClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGallerySelect() {
        // Limits the selector to one picture with a fixed message, and hides the input while the
        // selector is open.
        SelectLocalPhotoFragment.startSelector(1, "评论最多只能上传一张图片", owner.layout);
        owner.layout.hideInput();
    }

    @Override
    public void onGifSelect(ImageCropParams params) {
        // The input is restored before the null check, so a cancelled pick still brings it back.
        owner.layout.showInput();
        if (params == null) {
            return;
        }

        owner.layout.selectedPic = new PictureItem(params.path, 0, owner.layout.activity, params.x, params.y, new SoftReference<>(owner.layout.fragment));
        // Because no upload is needed, SendClickListener sends this picture directly.
        owner.layout.selectedPic.setNeedUpload(false);
        owner.layout.setPicVisible(View.VISIBLE);

        DisplayUtil.obtainBuilder().setTarget(owner.layout.inputPicView).setPlaceholder(R.drawable.main_default_pic_placeholder).setUrl(params.path).display();
        // A picture alone is enough to publish, whatever the text.
        owner.layout.publishView.setEnabled(true);
    }


}
