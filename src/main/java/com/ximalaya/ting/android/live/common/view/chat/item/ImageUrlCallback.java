package com.ximalaya.ting.android.live.common.view.chat.item;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Every outcome ends in displayImage3 with the stored size, radius and guard flag. Only the source
 * of the image string differs between outcomes.
 */
class ImageUrlCallback implements IDataCallBack<String> {

    final ImageItemView2 imageItemView;
    final MultiTypeChatMsg msg;
    final String url;
    final int width;
    final int height;
    final int radius;
    final boolean guarded;

    ImageUrlCallback(ImageItemView2 imageItemView, MultiTypeChatMsg msg, String url, int width, int height, int radius, boolean guarded) {
        this.imageItemView = imageItemView;
        this.msg = msg;
        this.url = url;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.guarded = guarded;
    }

    @Override
    public void onSuccess(@Nullable String s) {
        // A null or empty result falls back to the original url, the same as on error.
        if(TextUtils.isEmpty(s)) {
            imageItemView.displayImage3(msg, url, width, height, radius, guarded);
        }
        else {
            imageItemView.displayImage3(msg, s, width, height, radius, guarded);
        }
    }

    @Override
    public void onError(int code, String message) {
        // The error code and message are ignored, and the image is still shown from the original
        // url.
        imageItemView.displayImage3(msg, url, width, height, radius, guarded);
    }
}
