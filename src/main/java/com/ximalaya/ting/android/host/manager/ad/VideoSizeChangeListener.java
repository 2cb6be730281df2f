/*
 * Whenever the player reports a size change, resizes the welcome ad video view to full screen
 * width, with the height scaled to keep the video's aspect ratio.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.view.ad.PlayVideoView;

//视频播放的尺寸修改
class VideoSizeChangeListener implements PlayVideoView.IOnVideoSizeChange {

    final WelcomeAdManager manager;
    VideoSizeChangeListener(WelcomeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSizeChange(MediaPlayer mediaPlayer, int width, int height) {
        // The callback's width and height arguments are not used; the sizes come from the player.
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        // 按屏幕宽度缩放
        // 根据视频尺寸，调整播放View的尺寸
        int y = BaseUtil.getScreenWidth(BaseApplication.getMyApplicationContext());
        // A zero video width falls back to ratio 1, which avoids dividing by zero and leaves the
        // height equal to the video height. For example, a 1080-wide screen and a 720x1280 video
        // give ratio 1.5 and a height of 1920.
        float ratio = videoWidth != 0 ? 1.0f * y / videoWidth : 1.0f;
        int x = (int) (videoHeight * ratio);

        ViewGroup.LayoutParams layoutParams = manager.videoAdView.getLayoutParams();
        layoutParams.width = y;
        layoutParams.height = x;
        manager.videoAdView.setLayoutParams(layoutParams);
    }
}
