/*
 * Click listener that toggles video playback on a firework video page. onClick builds an AspectJ
 * join point, passes it to PluginAgent, then gives LambdaViewClickAspectJ a ViewClickClosure that
 * runs togglePlayback. togglePlayback pauses when playState is 1 and the view is playing, resumes
 * when playState is 2, and ignores any other state.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlaybackToggleListener implements View.OnClickListener {
    final FireworkForVideoFragment fragment;
    private static JoinPoint.StaticPart staticPart;

    static {
        // Built once when the class loads, so every click reuses the same static part.
        initPointcuts();
    }

    PlaybackToggleListener(FireworkForVideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("FireworkForVideoFragment.java",
                PlaybackToggleListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick",
                "com.ximalaya.ting.android.host.manager.firework.FireworkForVideoFragment$3",
                "android.view.View", "v",
                "", "void"), 268);
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint testAroundAspect = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(testAroundAspect);
            // The closure state holds this listener, the view and the join point, in the order
            // ViewClickClosure unpacks them.
            LambdaViewClickAspectJ.aspectOf().onClick(new ViewClickClosure(new Object[]{this, view,
                    testAroundAspect}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspects is rethrown unchanged through sneakyThrow, so checked
            // exceptions pass through despite onClick's signature.
            throw sneakyThrow(throwable);
        }
    }

    final static void togglePlayback(final PlaybackToggleListener playbackToggleListener, View view, JoinPoint joinPoint) {
        // State 1 is set by FireworkPlayStatusListener.onStart and state 2 by onPause. After stop,
        // complete or error (3, 4, 5) a click does nothing here.
        if (playbackToggleListener.fragment.playState == 1) {
            if (playbackToggleListener.fragment.videoView != null &&
                    playbackToggleListener.fragment.videoView.isPlaying()) {
                playbackToggleListener.fragment.videoView.pause();
            }
        } else if (playbackToggleListener.fragment.playState == 2 &&
                    playbackToggleListener.fragment.videoView != null) {
            playbackToggleListener.fragment.videoView.start();
        }
    }

    // rethrows whatever the woven advice throws without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
