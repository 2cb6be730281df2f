/*
 * Handles an SVGA parse result for an SvgViewImpl. When canPlay() is true, the entity is set and
 * playback starts right away; otherwise it is stored in svgaEntity. Errors are reported through
 * svgPlayCallback if present, and otherwise logged under the "svg" tag.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.jetbrains.annotations.NotNull;

class SvgParseCallbackTwo implements SVGAParser.ParseCallback {
    final SvgViewImpl svgView;

    SvgParseCallbackTwo(SvgViewImpl svgViewImpl) {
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
