/*
 * A video-playing gift view that turns a GiftShowTask into a local MP4 file and plays it.
 * preparePackAndStart prefers the remote animationPath, which is downloaded if needed, then
 * localMp4Path, and otherwise fails at once. The parser's callbacks call playFromSdPath, which
 * checks that the file exists before starting playback. Video start calls frameCallback.onStart.
 * Video end runs a 500 ms fade from alpha 1 to 0, calls onAlphaAnimationStart, then
 * StopAnimatorListener calls onStop. The helper callback classes read the package-private
 * frameCallback field directly.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ximalaya.ting.android.alphamovie.AlphaMovieView;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.live.common.lib.gift.anim.ISuperGiftView;
import com.ximalaya.ting.android.live.common.lib.gift.anim.frame.FrameAnimation;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;

import java.io.File;
import java.lang.ref.WeakReference;

public class Mp4GiftView extends LiveAlphaMovieView implements ISuperGiftView, AlphaMovieView.OnVideoStartedListener, AlphaMovieView.OnVideoEndedListener {

    FrameAnimation.IFrameCallback frameCallback;

    /**
     * Held weakly so the view does not keep the caller's process callback alive; playFromSdPath
     * can reach it only through this reference.
     */
    WeakReference<ISuperGiftView.ProcessCallback> processCallbackRef;

    private Mp4GiftParser parser;

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isDrawable() {
        // Fixed values: the view reports itself as never drawable and always ready.
        return false;
    }

    @Override
    public void destroy() {
        stop();
    }

    public Mp4GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnVideoStartedListener(this);
        setOnVideoEndedListener(this);
        parser = new Mp4GiftParser();
    }

    @Override
    public void onVideoEnded() {
        ObjectAnimator animator = AnimationUtil.animateAlpha(this, 1f, 0f);
        animator.setDuration(500);
        animator.addListener(new StopAnimatorListener(this));
        if (frameCallback != null) {
            frameCallback.onAlphaAnimationStart();
        }
        animator.start();
    }

    @Override
    public void onVideoStarted() {
        if (frameCallback != null)
            frameCallback.onStart();
    }

    @Override
    public void preparePackAndStart(GiftShowTask animationTask, ISuperGiftView.ProcessCallback processCallback) {
        // Stored before parsing starts so that playFromSdPath, reached later from the parser's
        // callback, can report failure.
        processCallbackRef = new WeakReference<>(processCallback);
        if (!TextUtils.isEmpty(animationTask.animationPath)) {
            parser.parseMp4Url(animationTask.animationPath, new Mp4PathCallback(this, processCallback, animationTask), true);
            // Alpha is reset after the previous end-of-video fade left it at 0; otherwise the next
            // video would play invisibly.
            setAlpha(1f);
        } else if (!TextUtils.isEmpty(animationTask.localMp4Path)) {
            parser.parseLocalFile(new File(animationTask.localMp4Path), new Mp4FileCallback(this, processCallback, animationTask));
            setAlpha(1f);
        } else {
            // With neither path set, both the process callback and frameCallback are told
            // synchronously, and no parse runs.
            if (processCallback != null) {
                processCallback.onFail(animationTask);
            }
            if (frameCallback != null) {
                frameCallback.onError(-1, "mp4 path empty");
            }
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void setFrameCallback(FrameAnimation.IFrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    @Override
    public void destroyLastFrame() {
    }

    public void playFromSdPath(String path) {
        // A missing file is checked here as well as in the parser, since a path can reach this
        // method directly.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            if (frameCallback != null)
                frameCallback.onError(0, "path not exists!");
            if (processCallbackRef != null && processCallbackRef.get() != null) {
                // The task is not stored in the view, so onFail receives null here.
                processCallbackRef.get().onFail(null);
            }
            return;
        }
        // The error listener is set before setVideoFromSD, so errors raised while loading the
        // video are caught.
        setOnErrorListener(new Mp4ErrorListener(this));
        setVideoFromSD(path);
    }

    /**
     * This path uses no process callback; only frameCallback hears about an empty URL.
     */
    public void loadFromUrl(String mp4Url, boolean prepareDownload) {
        if (!TextUtils.isEmpty(mp4Url)) {
            parser.parseMp4Url(mp4Url, new Mp4DataCallback(this), prepareDownload);
        } else {
            if (frameCallback != null) {
                frameCallback.onError(-1, "mp4 path empty");
            }
        }
    }

}
