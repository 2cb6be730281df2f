/*
 * Restarts the cut fragment's video and seeks it to the selected startTime, doing nothing if
 * videoView is null.
 */
package com.ximalaya.friend.video.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VideoResumeRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart;
    final VideoCutFragment fragment;

    static {
        initStaticPart();
    }

    VideoResumeRunnable(VideoCutFragment videoCutFragment) {
        fragment = videoCutFragment;
    }

    private static void initStaticPart() {
        Factory jp = new Factory("VideoCutFragment.java", VideoResumeRunnable.class);
        staticPart = jp.makeSJP("method-execution", jp.makeMethodSig("1", "run", "com.ximalaya.friend.video.fragment.VideoCutFragment$3", "", "", "", "void"), 363);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The null check skips the restart when videoView is unset.
            if (fragment.videoView != null) {
                fragment.videoView.start();
                // start is called before seekTo, so playback resumes and then jumps to the range
                // start instead of going on from the current position.
                fragment.videoView.seekTo(fragment.startTime);
            }
        } finally {
            // Pairs with beforeRun even when start or seekTo throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
