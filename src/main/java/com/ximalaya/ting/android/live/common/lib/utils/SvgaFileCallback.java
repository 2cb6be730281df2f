/*
 * Finishes a file-based SVGA load started by LiveAnimationUtil.playFileLooped. On success it wraps
 * the parsed entity in an SVGADrawable, makes the view visible, applies the stored loop count and
 * starts the animation, skipping all of that when the view is null. On a parse error it only shows
 * a failure toast and leaves the view as it was.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.framework.util.CustomToast;

import org.jetbrains.annotations.NotNull;

final class SvgaFileCallback implements SVGAParser.ParseCallback {
    final SVGAImageView view;
    final int loops;

    SvgaFileCallback(SVGAImageView view, int loops) {
        this.view = view;
        this.loops = loops;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setImageDrawable(drawable);
            view.setLoops(loops);
            view.startAnimation();
        }
    }

    @Override
    public void onError() {
        CustomToast.showDebugFailToast("parse error!");
    }
}
