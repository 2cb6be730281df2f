/*
 * Maps player status callbacks onto the cut fragment's statusIcon, coverContainer and needSeek
 * flag. Every callback writes needSeek, and onComplete is the only one that sets it to true, so
 * the flag is true only when the latest callback was a completion. Pause shows the play icon,
 * error and completion show the replay icon, and start or first rendering hide the icon.
 */
package com.ximalaya.friend.video.fragment;

import android.view.View;

import com.ximalaya.friend.video.R;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;

class VideoPlayStatusListener implements IXmVideoPlayStatusListener {
    final VideoCutFragment fragment;

    VideoPlayStatusListener(VideoCutFragment videoCutFragment) {
        fragment = videoCutFragment;
    }

    @Override
    public void onError(String videoSource, long currentPosition, long duration) {
        //播放失败也要显示播放按钮， 播放完毕也要显示播放按钮
        fragment.statusIcon.setVisibility(View.VISIBLE);
        fragment.statusIcon.setImageResource(R.drawable.host_main_ic_listenergroup_video_replay);
        fragment.needSeek = false;
    }

    @Override
    public void onBlockingStart(String videoSource) {
        // Buffering start and end change only needSeek and leave the icon as it was.
        fragment.needSeek = false;
    }

    @Override
    public void onBlockingEnd(String videoSource) {
        fragment.needSeek = false;
    }

    @Override
    public void onPause(String videoSource, long currentPosition, long duration) {
        fragment.statusIcon.setVisibility(View.VISIBLE);
        fragment.statusIcon.setImageResource(R.drawable.host_main_ic_listenergroup_video_play);
        fragment.needSeek = false;
    }

    @Override
    public void onRenderingStart(String videoSource, long renderingSpentMilliSec) {
        // The first rendered frame also hides coverContainer, which no other callback touches.
        fragment.statusIcon.setVisibility(View.GONE);
        fragment.coverContainer.setVisibility(View.GONE);
        fragment.needSeek = false;
    }

    @Override
    public void onProgress(String videoSource, long currentPosition, long duration) {
        fragment.needSeek = false;
    }

    @Override
    public void onStart(String videoSource) {
        fragment.statusIcon.setVisibility(View.GONE);
        fragment.needSeek = false;
    }

    @Override
    public void onStop(String videoSource, long currentPosition, long duration) {
        fragment.needSeek = false;
    }

    @Override
    public void onComplete(String videoSource, long duration) {
        // Completion pauses the view itself before showing the replay icon.
        fragment.videoView.pause();
        fragment.statusIcon.setVisibility(View.VISIBLE);
        fragment.statusIcon.setImageResource(R.drawable.host_main_ic_listenergroup_video_replay);
        fragment.needSeek = true;
    }
}
