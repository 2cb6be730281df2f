/*
 * Refreshes a welcome row after an image inside its text has loaded, asking the adapter to rebind
 * the row index captured when the row was bound. It logs under WelcomeItemView.TAG and reads the
 * row's holder and last content text directly from that view. It skips the refresh when the bitmap
 * is null, the adapter is missing or its status is not 0, or the row is detached.
 */
package com.ximalaya.ting.android.live.conchugc.components.chatlist;

import android.graphics.Bitmap;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class WelcomeImageCallback implements ImageManager.DisplayCallback {

    final WelcomeItemView owner;
    final int position;

    WelcomeImageCallback(WelcomeItemView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCompleteDisplay(String imageUri, Bitmap bitmap) {
        XmLogger2.log(WelcomeItemView.TAG, "bindData, onCompleteDisplay, url = " + imageUri);
        if (bitmap != null
                && owner.holder != null
                && owner.holder.getAdapter() != null
                && owner.holder.getAdapter().getStatus() == 0) {
            View view = owner.holder.itemView;
            if (view != null && view.getParent() != null) {
                try {
                    owner.holder.getAdapter().notifyItemChanged(position);
                    XmLogger2.log(WelcomeItemView.TAG, "bindData, onCompleteDisplay, notifyItemChanged, url = " + imageUri + ", content = " + owner.contentText);
                } catch (Exception e) {
                    e.printStackTrace();
                    LiveHelper.printException(e);
                }
            }
        }

    }


}
