/*
 * Click listener that pauses or resumes the firework video, routed through two AspectJ click
 * aspects before the toggle runs. onClick builds a join point from the static part prepared when
 * the class loads and reports it to PluginAgent. It then hands a ClickInvocation closure to
 * LambdaViewClickAspectJ; the closure's run calls togglePlayback with the same listener, view and
 * join point.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayPauseClickListener implements View.OnClickListener {
    /**
     * Static part describing the onClick execution. The static block must build it before any
     * click, since every join point is made from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    final VideoFireworkFragment fragment;

    PlayPauseClickListener(VideoFireworkFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoFireworkFragment.java", PlayPauseClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick",
                "com.ximalaya.ting.android.host.manager.firework.VideoFireworkFragment$4",
                "android.view.View",
                "v",
                "",
                "void"),261);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            // The state order (listener, view, join point) must match the casts in
            // ClickInvocation.run.
            aspect.onClick(new ClickInvocation(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 1: 播放中, 2: 已暂停
    static final void togglePlayback(PlayPauseClickListener o, View view, JoinPoint j) {
        // In state 2, playback resumes from seekPosition, which VideoPlayStatusListener.onPause
        // saved. States 3, 4 and 5 (stopped, completed, error), and any other value, make the
        // click do nothing.
        if (o.fragment.playState == 1) {
            // Pausing is skipped if the view is no longer playing, even though the state still
            // says 1.
            if (o.fragment.videoView != null && o.fragment.videoView.isPlaying()) {
                o.fragment.videoView.pause();
            }
        } else if (o.fragment.playState == 2) {
            if (o.fragment.videoView != null) {
                o.fragment.videoView.seekTo(o.fragment.seekPosition);
                o.fragment.videoView.start();
            }
        }
    }

    // 不包装地重新抛出切面中的受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
