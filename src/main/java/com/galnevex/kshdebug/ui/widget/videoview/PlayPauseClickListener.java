/*
 * Toggles playback on click and keeps the play button icon and the progress refresh loop in step
 * with it. Each click is first reported to PluginAgent through a join point. The playing state
 * then decides whether to pause and cancel message 1, or to start playback and post message 1.
 */
package com.galnevex.kshdebug.ui.widget.videoview;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 播放和暂停点击事件处理监听器.
 */
class PlayPauseClickListener implements View.OnClickListener {

    // AspectJ 埋点用的静态连接点
    private static JoinPoint.StaticPart clickStaticPart = null;

    final MyVideoView videoView;

    static {
        initStaticParts();
    }

    PlayPauseClickListener(MyVideoView videoView) {
        super();
        this.videoView = videoView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyVideoView.java", PlayPauseClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.galnevex.kshdebug.ui.widget.videoview.MyVideoView$2",
                        "android.view.View", "v", "", "void"), 132);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);
        // The icon shows what the next click will do: play while paused, pause while playing.
        if (videoView.player.isPlaying()) {
            videoView.playButton.setImageResource(R.drawable.dk_btn_play_style);
            videoView.player.pause();
            // Message 1 is the tick that ProgressUpdateHandler reschedules every 100 ms, so
            // removing it halts progress updates while paused.
            videoView.handler.removeMessages(1);
        } else {
            videoView.playButton.setImageResource(R.drawable.dk_btn_pause_style);
            videoView.player.start();
            videoView.handler.sendEmptyMessage(1);
            // A non-zero translationDistance marks that playback has been started.
            // ProgressSeekListener restarts the refresh loop after a seek only in that case.
            if (videoView.translationDistance == 0) {
                videoView.translationDistance = 1;
            }
        }
    }
}
