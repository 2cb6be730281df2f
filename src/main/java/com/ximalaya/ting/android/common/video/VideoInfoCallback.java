/*
 * Receives the video info for one request made by NoControllerPlayer. It plays the real URL only
 * when the response is non-null and the request id still equals the player's current feedId, so a
 * reply for an older feed is dropped. Errors are forwarded to the player's onRequestError without
 * that id check.
 */
package com.ximalaya.ting.android.common.video;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.VideoInfoBean;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VideoInfoCallback implements IDataCallBack<VideoInfoBean> {
    final NoControllerPlayer player;
    final long requestId;

    VideoInfoCallback(NoControllerPlayer noControllerPlayer, long requestId) {
        this.player = noControllerPlayer;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(@Nullable VideoInfoBean videoInfoBean) {
        boolean matches = true;
        if (videoInfoBean == null || this.requestId != this.player.feedId) {
            matches = false;
        }
        if (matches) {
            this.player.playByVideoUrl(videoInfoBean.getRealUrl());
        }
    }

    @Override
    public void onError(int code, String message) {
        this.player.onRequestError(code, message);
    }
}
