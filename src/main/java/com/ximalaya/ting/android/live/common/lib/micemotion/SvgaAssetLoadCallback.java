/*
 * Parse callback for SVGA files read from app assets. The parsed entity becomes the view's
 * drawable with no dynamic entity, and start() plays it.
 */
package com.ximalaya.ting.android.live.common.lib.micemotion;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import org.jetbrains.annotations.NotNull;

class SvgaAssetLoadCallback implements SVGAParser.ParseCallback {

    final SvgGifAnimView view;

    SvgaAssetLoadCallback(SvgGifAnimView view) {
        this.view = view;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
        view.setSVGAVideoEntity(null, videoItem);
        view.start();
    }

    @Override
    public void onError() {
    }
}
