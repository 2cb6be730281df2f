/*
 * Resizes the task's video view to the screen width while keeping the video's aspect ratio. It
 * uses the player's own video dimensions rather than the width and height passed to the callback.
 */
package com.ximalaya.ting.android.host.manager.appstart;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.view.ad.PlayVideoView;

class VideoSizeAdjuster implements PlayVideoView.IOnVideoSizeChange {
        final VideoTask owner;

        VideoSizeAdjuster(VideoTask owner) {
            this.owner = owner;
        }

        @Override
        public void onSizeChange(MediaPlayer mp, int width, int height) {
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            int screenW = BaseUtil.getScreenWidth(BaseApplication.getMyApplicationContext());
            float screenH = videoHeight;
            float scale = 1;
            // Example: a 720x1280 video on a 1080-pixel-wide screen gives scale 1.5 and height
            // 1920. A zero video width keeps scale 1, so the height equals the video height.
            if (videoWidth != 0) scale = screenW * 1.f / videoWidth;
            int videoH = (int) (screenH * scale);
            ViewGroup.LayoutParams layoutParams = owner.videoView.getLayoutParams();
            layoutParams.width = screenW;
            layoutParams.height = videoH;
            owner.videoView.setLayoutParams(layoutParams);
        }
    }
