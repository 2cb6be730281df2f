package com.ximalaya.ting.android.video;

import com.ximalaya.ting.android.xmplaysdk.video.VideoSdkInitializer;

/**
 * The video SDK's callback into the video bundle's application.
 */
class VideoApplicationCallback implements VideoSdkInitializer.ICallback {
    final VideoApplication application;

    VideoApplicationCallback(VideoApplication application) {
        this.application = application;
    }
}
