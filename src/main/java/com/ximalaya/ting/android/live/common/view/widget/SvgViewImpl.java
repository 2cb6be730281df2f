/*
 * Plays an SVGA animation from a file path, a URL or an asset name, and reports playback events to
 * an optional ISvgPlayCallback. playSvg checks that a source is set, clears paused and calls
 * loadSvg. loadSvg picks the first usable source among path, URL and asset and gives it to the
 * SVGAParser with a parse callback holding this view. Attaching to a window replays a stored
 * svgaEntity when canPlay allows it, and detaching stops the animation. pauseSvg and stopSvg set
 * paused, so a later attach does not restart playback until playSvg runs again.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction.ISvgPlayCallback;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction.ISvgView;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.net.URL;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;

public class SvgViewImpl extends SVGAImageView implements SVGACallback, ISvgView {
    private static JoinPoint.StaticPart ajc$staticTrace = null;

    /**
     * Read by onAttachedToWindow to replay the animation after the view is attached again. The
     * field is package-visible and is not assigned in this class.
     */
    SVGAVideoEntity svgaEntity;

    @NonNull
    private SVGAParser loader;

    /**
     * attached follows the window lifecycle. paused is set by pauseSvg and stopSvg and cleared by
     * playSvg. canPlay needs attached to be true and paused to be false.
     */
    private boolean attached;
    private boolean paused;
    private String assetName;
    private String svgPath;
    private URL svgUrl;

    ISvgPlayCallback svgPlayCallback;

    static {
        ajc$preClinit();
    }

    public SvgViewImpl(@Nullable Context context) {
        super(context);
        // Each constructor creates its own parser bound to the view's context.
        loader = new SVGAParser(SVGAParser.ParseMode.Weak, getContext());

        setClearsAfterStop(false);

        // Routes player events to onStart, onStep, onRepeat, onPause and onFinished, each of which
        // logs and forwards to svgPlayCallback if it is set.
        setCallback(this);
    }

    public SvgViewImpl(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loader = new SVGAParser(SVGAParser.ParseMode.Weak, getContext());

        setClearsAfterStop(false);

        setCallback(this);
    }

    // Static part of the join point reported when a load error is printed
    private static void ajc$preClinit() {
        Factory fact = new Factory("SvgViewImpl.java", SvgViewImpl.class);
        ajc$staticTrace = fact.makeSJP("method-call", fact.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 242);
    }

    final void setSVGAVideoEntity(SVGAVideoEntity videoItem) {
        // A null entity leaves the current drawable in place.
        if (videoItem != null) {
            SVGADrawable drawable = new SVGADrawable(videoItem);
            setImageDrawable(drawable);
        }
    }

    final void start() {
        // A running animation is stopped first, so every call ends with a fresh startAnimation.
        if (isAnimating()) {
            stopAnimation();
        }

        // Alpha is reset to 1 on every start, so any fade applied to the view is undone.
        setAlpha(1);
        startAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;

        // Replays only when the view is not paused and a parsed entity exists. For example, after
        // pauseSvg, re-attaching replays nothing until playSvg is called.
        if (canPlay() && svgaEntity != null) {
            setSVGAVideoEntity(svgaEntity);
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (isAnimating()) {
            // Passing true asks for a stop that clears the frame, unlike the keep-the-frame
            // setting made in the constructors.
            stopAnimation(true);
        }

        // attached is cleared after stopping, so canPlay stays false until the next attach.
        attached = false;
    }

    @Override
    public void onFinished() {
        XmLogger2.log("svg", "onFinished");
        if (svgPlayCallback != null) {
            svgPlayCallback.onFinished();
        }
    }

    @Override
    public void onPause() {
        XmLogger2.log("svg", "onPause");
        if (svgPlayCallback != null) {
            svgPlayCallback.onPause();
        }
    }

    @Override
    public void onRepeat() {
        XmLogger2.log("svg", "onRepeat");
        if (svgPlayCallback != null) {
            svgPlayCallback.onRepeat();
        }
    }

    @Override
    public void onStart() {
        XmLogger2.log("svg", "onStart");
        if (svgPlayCallback != null) {
            svgPlayCallback.onStart();
        }
    }

    @Override
    public void onStep(int i, double v) {
        // Logs on every animation step, before forwarding the frame index and percentage.
        XmLogger2.log("svg", "onStep");
        if (svgPlayCallback != null) {
            svgPlayCallback.onStep(i, v);
        }
    }

    @Override
    public void pauseSvg() {
        // paused is set first, so detaching and re-attaching will not resume playback.
        paused = true;
        pauseAnimation();
    }

    @Override
    public void playSvg() {
        // When all three sources are unset, the error goes to the callback if there is one and to
        // a debug toast otherwise. paused is left as it was.
        if (TextUtils.isEmpty(svgPath) && svgUrl == null && assetName == null) {
            String msg = "svg path empty";
            if (svgPlayCallback != null) {
                svgPlayCallback.onError(msg);
            }
            else {
                CustomToast.showDebugFailToast(msg);
            }
            return;
        }

        // Clearing paused before loading lets canPlay become true again for the attach path.
        paused = false;

        loadSvg();
    }

    @Override
    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    @Override
    public void setPlayLoop(int loop) {
        setLoops(loop);
    }

    @Override
    public void setSvgPath(String path) {
        this.svgPath = path;
    }

    @Override
    public void setSvgPlayCallback(ISvgPlayCallback callback) {
        this.svgPlayCallback = callback;
    }

    @Override
    public void stopSvg() {
        // Like pauseSvg, this marks the view paused so attaching does not restart playback, then
        // stops with clearing.
        paused = true;
        stopAnimation(true);
    }

    @Override
    public View getView() {
        // Returns this same object as the view to place on screen.
        return this;
    }

    @Override
    public void setSvgPath(URL url) {
        this.svgUrl = url;
    }

    final boolean canPlay() {
        return attached && !paused;
    }

    private void loadSvg() {
        try {
            // The path wins over the URL, and the URL wins over the asset name. If none is usable,
            // nothing is loaded and no error is reported.
            if (!TextUtils.isEmpty(svgPath)) {
                File svgFile = new File(svgPath);
                // A missing file is reported and ends the load, so the parser is never called for
                // it.
                if (!svgFile.exists()) {
                    if (svgPlayCallback != null) {
                        svgPlayCallback.onError("file " + svgPath + " not exist");
                    }
                    else {
                        CustomToast.showDebugFailToast("file " + svgPath + " not exist");
                    }
                    return;
                }
                // Each source gets its own parse callback class, and all of them hold this view.
                loader.decodeFromFile(svgFile, new SvgParseCallbackOne(this));
            }
            else if (svgUrl != null) {
                loader.decodeFromURL(svgUrl, new SvgParseCallbackTwo(this));
            }
            else if (!TextUtils.isEmpty(assetName)) {
                loader.decodeFromAssets(assetName, new SvgParseCallbackThree(this));
            }
        } catch (Exception e) {
            // An exception thrown while starting any of the loads is printed and recorded here,
            // not sent to svgPlayCallback.
            JoinPoint jp = Factory.makeJP(ajc$staticTrace, this, e);
            try {
                e.printStackTrace();
            } finally {
                // Lets the remote log aspect record the printed exception
                LogAspect.aspectOf().afterPrintException(jp);
            }
        }
    }
}
