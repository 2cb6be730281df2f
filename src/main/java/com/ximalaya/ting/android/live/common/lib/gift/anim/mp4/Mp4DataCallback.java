/*
 * Receives the result of a resource lookup for an MP4 gift view: a non-empty local path starts
 * playback through the view, and an empty path or a failure is sent to the view's frame callback,
 * when one is set.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class Mp4DataCallback implements IDataCallBack<String> {

    final Mp4GiftView giftView;

    Mp4DataCallback(Mp4GiftView view) {
        this.giftView = view;
    }

    @Override
    public void onSuccess(@Nullable String s) {
        if (TextUtils.isEmpty(s)) {
            if (this.giftView.frameCallback != null) {
                // An empty path is reported with code 0, the same code the MediaPlayer error
                // listener uses.
                this.giftView.frameCallback.onError(0, "资源文件不存在");
            }
            return;
        }

        this.giftView.playFromSdPath(s);
    }

    @Override
    public void onError(int code, String message) {
        if (this.giftView.frameCallback != null) {
            this.giftView.frameCallback.onError(code, message);
        }
    }
}
