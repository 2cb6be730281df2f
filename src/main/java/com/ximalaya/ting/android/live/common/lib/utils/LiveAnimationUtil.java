/*
 * Starts and stops SVGA animations in an SVGAImageView. The play methods leave an animation that
 * is already running alone. Otherwise they build an SVGAParser on the application context and
 * parse either an asset or a file. Parsing finishes in SvgaUrlCallback or SvgaFileCallback, which
 * show the view, set the loop count and start it. stop halts and hides the view, and the two Empty
 * classes serve as no-op listener bases.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.ximalaya.ting.android.framework.BaseApplication;

import java.io.File;

public class LiveAnimationUtil {

    /**
     * Passes a loop count of 0, and what 0 means is left to SVGAImageView.setLoops.
     */
    public static void playUrl(Context context, SVGAImageView imageView, String urlStr) {
        playUrlLooped(context, imageView, urlStr, 0);
    }

    public static void playFile(Context context, SVGAImageView imageView, File file) {
        playFileLooped(context, imageView, file, 0);
    }

    public static void playUrlLooped(
            Context context, SVGAImageView imageView, String urlStr, int loops
    ) {
        // A running animation is not restarted and the new source is ignored; the view is only
        // made visible again. A null imageView still triggers parsing, and the callback then skips
        // the view.
        if (imageView != null) {
            if (imageView.isAnimating()) {
                if (imageView.getVisibility() != View.VISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }

        // The parser always receives an application context, falling back to BaseApplication's
        // context when the caller passes null.
        if (context == null) {
            context = BaseApplication.getMyApplicationContext();
        } else {
            context = context.getApplicationContext();
        }

        SVGAParser parser = new SVGAParser(context);

        try {
            // urlStr is handed to decodeFromAssets, so it is read as an asset name. Exceptions
            // thrown while starting the parse are printed and swallowed, and parse failures arrive
            // at the callback's onError.
            parser.decodeFromAssets(urlStr, new SvgaUrlCallback(imageView, loops));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void playFileLooped(
            Context context, SVGAImageView imageView, final File file, final int loops
    ) {
        if (imageView != null) {
            if (imageView.isAnimating()) {
                if (imageView.getVisibility() != View.VISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                }
                return;
            }
        }

        if (context == null) {
            context = BaseApplication.getMyApplicationContext();
        } else {
            context = context.getApplicationContext();
        }

        SVGAParser parser = new SVGAParser(context);

        try {
            // Follows the same flow as playUrlLooped, but reads the given file instead of an
            // asset.
            parser.decodeFromFile(file, new SvgaFileCallback(imageView, loops));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The view is hidden even when nothing is animating.
     */
    public static void stop(SVGAImageView imageView) {
        if (imageView != null) {
            if (imageView.isAnimating()) {
                imageView.stopAnimation();
            }
            imageView.setVisibility(View.GONE);
        }
    }



    /**
     * A no-op SVGACallback, so callers can override only the events they need.
     */
    public static class EmptySvgaCallback implements com.opensource.svgaplayer.SVGACallback {

        @Override
        public void onFinished() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    }

    /**
     * A no-op Animator.AnimatorListener, so callers can override only the events they need.
     */
    public static class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
