/*
 * Waits for an image that a gift message's text needs, then asks the owning list adapter to redraw
 * that row so the loaded bitmap can appear in the rebuilt text. It reads the row's holder and
 * content through package-private fields of GiftItemView. It does nothing when the bitmap is null,
 * the holder or adapter is missing, the adapter status is not 0, or the row view is detached.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class GiftImageCallback implements ImageManager.DisplayCallback {

    final GiftItemView itemView;
    /**
     * Captured at bind time, so the refresh targets the row index this view had when the image was
     * requested.
     */
    final int position;

    GiftImageCallback(GiftItemView itemView, int position) {
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onCompleteDisplay(String imageUri, Bitmap bitmap) {
        XmLogger2.log("NormalItemView", "bindData, onCompleteDisplay, url = " + imageUri);
        if (bitmap != null
                && itemView.holder != null
                && itemView.holder.getAdapter() != null
                && itemView.holder.getAdapter().getStatus() == 0) {
            View view = itemView.holder.itemView;
            if (view != null && view.getParent() != null) {
                try {
                    itemView.holder.getAdapter().notifyItemChanged(position);
                    XmLogger2.log("NormalItemView", "bindData, onCompleteDisplay, notifyItemChanged, url = " + imageUri + ", content = " + itemView.contentText);
                } catch (Exception e) {
                    e.printStackTrace();
                    LiveHelper.printException(e);
                }
            }
        }
    }

}
