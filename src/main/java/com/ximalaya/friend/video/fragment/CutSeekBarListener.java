/*
 * Applies range seek-bar events to the cut fragment. Moving a handle pauses playback, stores the
 * new bound and seeks. Lifting the finger restarts playback, and hitting a limit sets a tip text.
 */
package com.ximalaya.friend.video.fragment;

import com.ximalaya.friend.video.view.VideoCutSeekBar;

class CutSeekBarListener implements VideoCutSeekBar.OnRangeListener {
    final VideoCutFragment fragment;

    CutSeekBarListener(VideoCutFragment videoCutFragment) {
        fragment = videoCutFragment;
    }

    @Override
    public void onLimitReached(boolean atMinimum) {
        if (atMinimum) {
            fragment.changeTipsText.setText("已到达最短长度00:05");
        } else if (fragment.totalDuration >= 300000L) {
            fragment.changeTipsText.setText("视频上限为5分钟，左右拖动画面可调整选择范围");
        } else {
            fragment.changeTipsText.setText("");
        }
    }

    @Override
    public void onStartChanged(long time) {
        fragment.videoView.pause();
        fragment.startTime = time;
        fragment.videoView.seekTo(fragment.startTime);
        fragment.updateDurationText();
    }

    @Override
    public void onEndChanged(long time) {
        fragment.videoView.pause();
        fragment.endTime = time;
        // Seeks to startTime, not to the new end, so the preview replays from the range start.
        fragment.videoView.seekTo(fragment.startTime);
        fragment.updateDurationText();
    }

    @Override
    public void onActionUp() {
        fragment.videoView.start();
        // 8 is View.GONE, which hides the status icon while playback runs.
        fragment.statusIcon.setVisibility(8);
    }
}
