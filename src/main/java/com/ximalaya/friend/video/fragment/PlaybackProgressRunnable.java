/*
 * Polls the video view while it plays. Once playback passes endTime it loops back to startTime,
 * and it sets playSeekBar's progress as a share of the selected range and posts the elapsed time
 * to currentTimeText. It then reposts fragment.progressUpdater to the fragment's handler after 10
 * ms.
 */
package com.ximalaya.friend.video.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlaybackProgressRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart;
    final VideoCutFragment fragment;

    static {
        initStaticPart();
    }

    PlaybackProgressRunnable(VideoCutFragment videoCutFragment) {
        fragment = videoCutFragment;
    }

    private static void initStaticPart() {
        Factory jp = new Factory("VideoCutFragment.java", PlaybackProgressRunnable.class);
        staticPart = jp.makeSJP("method-execution", jp.makeMethodSig("1", "run", "com.ximalaya.friend.video.fragment.VideoCutFragment$6", "", "", "", "void"), 479);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            if (fragment.videoView != null && fragment.videoView.isPlaying()) {
                long currentTime = fragment.videoView.getCurrentPosition();
                if (currentTime >= fragment.endTime) {
                    //到达终点，回到起点
                    fragment.videoView.seekTo(fragment.startTime);
                    fragment.videoView.start();
                }
                // Progress is the elapsed part of the range times 100000: start 2000, end 12000
                // and current 7000 give 50000. It uses the currentTime read before any loop-back
                // seek.
                int progressPercentage = (int) ((float) (currentTime - fragment.startTime) / (float) (fragment.endTime - fragment.startTime) * 100000f);
                fragment.playSeekBar.setProgress(progressPercentage);

                //更新时间视图
                final long displayTime = currentTime - fragment.startTime;
                fragment.currentTimeText.post(new ProgressTextRunnable(this, displayTime));
            }

            //100 fps
            fragment.handler.postDelayed(fragment.progressUpdater, 10);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
