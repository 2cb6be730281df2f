/*
 * Plays an SVGA animation taken from one of three sources: a file path, a URL or an asset name.
 * playSvg checks that a source is set, clears the paused flag and any stale pending entity, then
 * loadSvg starts a decode. That decode reports to a callback object, which plays the entity or
 * parks it in pendingEntity while the view is detached or paused. onAttachedToWindow plays a
 * parked entity, and onDetachedFromWindow stops the animation. The view is its own animation
 * callback and passes each event on to an optional ISvgPlayCallback.
 */
package com.ximalaya.ting.android.live.common.view;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.net.URL;

import org.aspectj.lang.JoinPoint;

public class SvgViewImpl extends SVGAImageView implements SVGACallback {
    /**
     * Static join-point description that lets the stack trace printed in loadSvg reach the remote
     * log; ajc$preClinit fills it in the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private String assetName;
    /**
     * True from onAttachedToWindow until onDetachedFromWindow, and one half of the isReadyToPlay
     * condition.
     */
    private boolean attached;

    @NonNull
    private SVGAParser parser;
    /**
     * Set by pauseSvg and stopSvg and cleared by playSvg; while it is set, decoded entities are
     * parked instead of played.
     */
    private boolean paused;
    /**
     * Decoded entity waiting for the view to be attached and unpaused; the parse callbacks write
     * it and onAttachedToWindow consumes it.
     */
    SVGAVideoEntity pendingEntity;
    /**
     * Optional listener for errors and animation events; each use checks it for null first.
     */
    ILiveFunctionAction.ISvgPlayCallback playCallback;
    private String svgPath;
    private URL svgUrl;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SvgViewImpl.java", SvgViewImpl.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 220);
    }

    public SvgViewImpl(@Nullable Context context) {
        super(context);
        this.parser = new SVGAParser(SVGAParser.ParseMode.Weak, getContext());
        // Keeps the last frame on screen after the animation stops.
        setClearsAfterStop(false);
        // The view receives its own animation events and relays them in onStart, onStep and the
        // other callbacks.
        setCallback(this);
    }

    /**
     * A null entity is ignored, and the current drawable stays in place.
     */
    final void setSVGAVideoEntity(SVGAVideoEntity entity) {
        if (entity != null) {
            setImageDrawable(new SVGADrawable(entity));
        }
    }

    /**
     * Restarts from the beginning: a running animation is stopped first, and alpha is forced to 1
     * so the drawable is visible.
     */
    final void start() {
        if (isAnimating()) {
            stopAnimation();
        }
        setAlpha(1.0f);
        startAnimation();
    }

    @Override // android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Play an entity that finished parsing while the view could not play it.
        if (isReadyToPlay() && this.pendingEntity != null) {
            // pendingEntity is cleared once played, so a later attach does not play it again.
            setSVGAVideoEntity(this.pendingEntity);
            this.pendingEntity = null;
            start();
        }
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing stops the animation while the view is off-window, and resetting attached makes
        // later parse results wait in pendingEntity.
        if (isAnimating()) {
            stopAnimation(true);
        }
        this.attached = false;
    }

    @Override // com.opensource.svgaplayer.SVGACallback
    public void onFinished() {
        XmLogger2.log("svg", "onFinished");
        if (this.playCallback != null) {
            this.playCallback.onFinished();
        }
    }

    @Override // com.opensource.svgaplayer.SVGACallback
    public void onPause() {
        XmLogger2.log("svg", "onPause");
        if (this.playCallback != null) {
            this.playCallback.onPause();
        }
    }

    @Override // com.opensource.svgaplayer.SVGACallback
    public void onRepeat() {
        XmLogger2.log("svg", "onRepeat");
        if (this.playCallback != null) {
            this.playCallback.onRepeat();
        }
    }

    @Override // com.opensource.svgaplayer.SVGACallback
    public void onStart() {
        XmLogger2.log("svg", "onStart");
        if (this.playCallback != null) {
            this.playCallback.onStart();
        }
    }

    @Override // com.opensource.svgaplayer.SVGACallback
    public void onStep(int i, double v) {
        XmLogger2.log("svg", "onStep");
        if (this.playCallback != null) {
            this.playCallback.onStep(i, v);
        }
    }

    public void pauseSvg() {
        this.paused = true;
        pauseAnimation();
    }

    public void playSvg() {
        if (TextUtils.isEmpty(this.svgPath) && this.svgUrl == null && this.assetName == null) {
            if (this.playCallback != null) {
                this.playCallback.onError("svg path empty");
                return;
            }
            // With no callback set, the failure shows only as a debug toast.
            CustomToast.showDebugFailToast("svg path empty");
            return;
        }
        this.paused = false;
        // Drops any entity parsed by an earlier load, so a later attach cannot play it over the
        // new one.
        this.pendingEntity = null;
        loadSvg();
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setPlayLoop(int count) {
        setLoops(count);
    }

    public void setSvgPath(String svgPath) {
        this.svgPath = svgPath;
    }

    public void setSvgPlayCallback(ILiveFunctionAction.ISvgPlayCallback callback) {
        this.playCallback = callback;
    }

    /**
     * Also sets paused, so a decode that finishes after the stop is parked instead of played.
     */
    public void stopSvg() {
        this.paused = true;
        stopAnimation(true);
    }

    /**
     * Both conditions are needed: an attached view after stopSvg, for example, gives false.
     */
    final boolean isReadyToPlay() {
        return this.attached && !this.paused;
    }

    /**
     * URL overload; a non-empty file path still takes priority over it in loadSvg.
     */
    public void setSvgPath(URL url) {
        this.svgUrl = url;
    }

    /**
     * Sources are tried in a fixed order: a non-empty file path, then the URL, then a non-empty
     * asset name, and only the first match is decoded. Each decode gets a new callback object that
     * reports back into this view.
     */
    private void loadSvg() {
        try {
            if (!TextUtils.isEmpty(this.svgPath)) {
                File file = new File(this.svgPath);
                // A missing file is reported and no decode starts.
                if (!file.exists()) {
                    if (this.playCallback != null) {
                        this.playCallback.onError("file " + this.svgPath + " not exist");
                    } else {
                        CustomToast.showDebugFailToast("file " + this.svgPath + " not exist");
                    }
                    return;
                }
                this.parser.decodeFromFile(file, new SvgFileCallback(this));
            } else if (this.svgUrl != null) {
                this.parser.decodeFromURL(this.svgUrl, new SvgUrlCallback(this));
            } else if (!TextUtils.isEmpty(this.assetName)) {
                this.parser.decodeFromAssets(this.assetName, new SvgAssetCallback(this));
            }
        } catch (Exception e) {
            // The printed stack trace is also handed to the remote log.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }
}
