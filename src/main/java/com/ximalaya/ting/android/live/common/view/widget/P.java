/*
 * Takes the result of an SVGA parse for an SvgViewImpl. A parsed entity is set on the view and
 * started at once when canPlay() is true; otherwise it is kept in svgaEntity. A parse error goes
 * to svgPlayCallback when one is set, and otherwise to the log.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.jetbrains.annotations.NotNull;

class SvgParseCallbackOne implements SVGAParser.ParseCallback {
    final SvgViewImpl svgView;

    SvgParseCallbackOne(SvgViewImpl svgViewImpl) {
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
