/*
 * Refreshes a notice row once an image used in its text has loaded, by asking the adapter to
 * rebind the row index captured at bind time. Nothing happens if the bitmap is null, the holder or
 * adapter is missing, the adapter status is not 0, or the row view is detached; adapter exceptions
 * are logged instead of thrown.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

class NoticeItemImageCallback implements ImageManager.DisplayCallback {

    final NoticeItemView noticeItem;
    final int position;

    NoticeItemImageCallback(NoticeItemView noticeItem, int position) {
        this.noticeItem = noticeItem;
        this.position = position;
    }

    @Override
    public void onCompleteDisplay(String imageUri, Bitmap bitmap) {
        if (bitmap != null
                && noticeItem.holder != null
                && noticeItem.holder.getAdapter() != null
                && noticeItem.holder.getAdapter().getStatus() == 0) {
            View view =  noticeItem.holder.itemView;
            if (view != null && view.getParent() != null) {
                try {
                    noticeItem.holder.getAdapter().notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                    LiveHelper.printException(e);
                }
            }
        }

    }


}
