/*
 * Receives the resolved URL for a picture message and passes it to
 * AnchorLiveImgViewItem.displayImage2. When the URL is empty or the request fails, it uses the
 * trimmed path from the message's own data instead. position, itemCount, flag1 and flag2 pass
 * through unchanged on every branch.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.PictureMessage;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class GiftDataCallback implements IDataCallBack<String> {
    final AnchorLiveImgViewItem holder;
    final PictureMessage message;
    final int position;
    final int itemCount;
    final int flag1;
    final boolean flag2;

    GiftDataCallback(AnchorLiveImgViewItem imgHolder, PictureMessage imageMessage, int position, int itemCount, int flag1, boolean flag2) {
        this.holder = imgHolder;
        this.message = imageMessage;
        this.position = position;
        this.itemCount = itemCount;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }

    @Override
    public void onSuccess(@Nullable String url) {
        // A null or empty URL both take the fallback path.
        if (TextUtils.isEmpty(url)) {
            AnchorLiveImgViewItem imgHolder = this.holder;
            imgHolder.displayImage2(this.message, imgHolder.trimImagePath(this.message.getData()), this.position, this.itemCount, this.flag1, this.flag2);
            return;
        }
        this.holder.displayImage2(this.message, url, this.position, this.itemCount, this.flag1, this.flag2);
    }

    @Override
    public void onError(int code, String message) {
        AnchorLiveImgViewItem imgHolder = this.holder;
        imgHolder.displayImage2(this.message, imgHolder.trimImagePath(this.message.getData()), this.position, this.itemCount, this.flag1, this.flag2);
    }
}
