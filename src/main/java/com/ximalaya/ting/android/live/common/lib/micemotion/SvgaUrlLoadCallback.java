/*
 * Parse callback for SVGA files fetched by URL. Like the asset callback, it installs the parsed
 * entity with no dynamic entity and calls start().
 */
package com.ximalaya.ting.android.live.common.lib.micemotion;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import org.jetbrains.annotations.NotNull;

class SvgaUrlLoadCallback implements SVGAParser.ParseCallback {

    final SvgGifAnimView view;

    SvgaUrlLoadCallback(SvgGifAnimView view) {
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
