/*
 * Writes one elapsed-time value, measured from the range start, into the fragment's
 * currentTimeText, formatted by ViewStatusUtil.formatDuration.
 */
package com.ximalaya.friend.video.fragment;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProgressTextRunnable implements Runnable {

    private static JoinPoint.StaticPart staticPart;
    /**
     * currentPosition minus startTime at the moment the owner sampled it, so it reads zero at the
     * range start.
     */
    final long progress;
    final PlaybackProgressRunnable owner;

    static {
        initStaticPart();
    }

    ProgressTextRunnable(PlaybackProgressRunnable playbackProgressRunnable, long displayTime) {
        owner = playbackProgressRunnable;
        progress = displayTime;
    }

    private static void initStaticPart() {
        Factory jp = new Factory("VideoCutFragment.java", ProgressTextRunnable.class);
        staticPart = jp.makeSJP("method-execution", jp.makeMethodSig("1", "run", "com.ximalaya.friend.video.fragment.VideoCutFragment$6$1", "", "", "", "void"), 495);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // Runs from currentTimeText.post, so the text is set on the UI thread.
            owner.fragment.currentTimeText.setText(ViewStatusUtil.formatDuration(progress));
        } finally {
            // Pairs with beforeRun even if formatting or setText throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
