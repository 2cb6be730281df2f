/*
 * Dialog action that looks up the share content for its share type and, when there is some,
 * downloads the picture and passes the bitmap to WeixinGroupCallback for sharing. When no share
 * model exists, the action ends silently.
 */
package com.ximalaya.ting.android.host.util.common;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.model.share.ShareContentModel;

final class ShareDialogCallback implements DialogBuilder.DialogCallback {
    final int shareType;

    ShareDialogCallback(int shareType) {
        this.shareType = shareType;
    }

    @Override
    public void onExecute() {
        ShareContentModel shareContentModel = CarListenPromoUtil.getShareContentModel(shareType);
        if (shareContentModel == null) {
            return;
        }
        ImageManager.from(BaseApplication.getMyApplicationContext()).downloadBitmap(shareContentModel.picUrl, null, new WeixinGroupCallback(this));
    }
}
