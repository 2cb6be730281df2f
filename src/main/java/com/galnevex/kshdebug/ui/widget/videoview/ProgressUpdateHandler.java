/*
 * Drives the playback progress display through a self-rescheduling message 1. Each tick reads the
 * player position, updates the bar and both time labels, and posts the next tick 100 ms later.
 * When the position reaches the end, it rewinds to the start and stops posting. Other listeners
 * start and stop the loop by sending or removing message 1, and each message is bracketed by
 * CpuAspect's before and after hooks.
 */
package com.galnevex.kshdebug.ui.widget.videoview;

import android.os.Handler;
import android.os.Message;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.xmpointtrace.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 进度更新Handler.
 */
class ProgressUpdateHandler extends Handler {

    // AspectJ 埋点用的静态连接点
    private static JoinPoint.StaticPart handleMessageStaticPart = null;

    final MyVideoView videoView;

    static {
        initStaticParts();
    }

    ProgressUpdateHandler(MyVideoView videoView) {
        super();
        this.videoView = videoView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyVideoView.java", ProgressUpdateHandler.class);
        handleMessageStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "handleMessage", "com.galnevex.kshdebug.ui.widget.videoview.MyVideoView$6",
                        "android.os.Message", "msg", "", "void"), 288);
    }

    @Override
    public void handleMessage(Message msg) {
        JoinPoint joinPoint = Factory.makeJP(handleMessageStaticPart, this, this, msg);
        // finally makes afterHandleMessage run even when the body throws, so it always pairs with
        // the before hook.
        try {
            CpuAspect.aspectOf().beforeHandleMessage(joinPoint);
            switch (msg.what) {
                case 1:
                    int current = videoView.player.getCurrentPosition();
                    // The last 100 ms count as the end. For a 60000 ms video, total is 59900, so
                    // position 59950 triggers the reset, and the bar max and duration label both
                    // show 59900.
                    int total = videoView.player.getDuration() - 100;
                    // 播放到结尾: 复位到开头并停止刷新
                    if (current >= total) {
                        videoView.player.pause();
                        videoView.player.seekTo(0);
                        videoView.progressBar.setProgress(0);
                        videoView.playButton.setImageResource(R.drawable.dk_btn_play_style);
                        videoView.setTimeTextView(videoView.currentTimeView, 0);
                        // No new tick is posted in this branch, and clearing pending ones leaves
                        // the loop stopped until play is pressed.
                        videoView.handler.removeMessages(1);
                    } else {
                        videoView.progressBar.setMax(total);
                        videoView.progressBar.setProgress(current);
                        videoView.setTimeTextView(videoView.currentTimeView, current);
                        videoView.setTimeTextView(videoView.durationView, total);
                        videoView.handler.sendEmptyMessageDelayed(1, 100);
                    }
                    break;
            }
        } finally {
            CpuAspect.aspectOf().afterHandleMessage(joinPoint);
        }
    }
}
