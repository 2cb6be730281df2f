/*
 * Delivers an SVGA parse outcome to an SvgViewImpl: on success it either starts playback at once,
 * if canPlay() allows, or stores the entity in svgaEntity. On failure it calls
 * svgPlayCallback.onError when a callback exists and writes a log line when none does.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.jetbrains.annotations.NotNull;

class SvgParseCallbackThree implements SVGAParser.ParseCallback {
    final SvgViewImpl svgView;

    SvgParseCallbackThree(SvgViewImpl svgViewImpl) {
        svgView = svgViewImpl;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
        if (svgView.canPlay()) {
            svgView.setSVGAVideoEntity(videoItem);
            svgView.start();
        } else {
            svgView.svgaEntity = videoItem;
        }
    }

    @Override
    public void onError() {
        if (svgView.svgPlayCallback != null) {
            svgView.svgPlayCallback.onError("svg parse error");
        } else {
            XmLogger2.log("svg", "svg parse error");
        }
    }
}
