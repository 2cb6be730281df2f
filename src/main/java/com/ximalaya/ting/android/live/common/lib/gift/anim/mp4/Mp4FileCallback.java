/*
 * Receives the result of parseLocalFile for one gift task. A non-empty path is played through the
 * view's playFromSdPath. An empty path or an error calls onFail on the process callback, and only
 * an error is also forwarded to the view's frameCallback.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.gift.anim.ISuperGiftView;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class Mp4FileCallback implements IDataCallBack<String> {

    final Mp4GiftView view;

    final ISuperGiftView.ProcessCallback callback;

    final GiftShowTask model;

    Mp4FileCallback(Mp4GiftView mp4GiftView, ISuperGiftView.ProcessCallback callback, GiftShowTask animationTask) {
        this.view = mp4GiftView;
        this.callback = callback;
        this.model = animationTask;
    }

    @Override
    public void onSuccess(@Nullable String s) {
        // An empty success path counts as a failure, but frameCallback hears nothing in this
        // branch.
        if (TextUtils.isEmpty(s)) {
            if (callback != null) {
                callback.onFail(model);
            }
        } else {
            view.playFromSdPath(s);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onFail(model);
        }
        // The view's field is read when the error arrives, so a frameCallback set after parsing
        // began still receives it.
        if (view.frameCallback != null)
            view.frameCallback.onError(code, message);
    }
}
