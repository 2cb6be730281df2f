package com.ximalaya.ting.android.live.ktv.components.impl;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

/**
 * The decoded music wave goes into the wave view; without it the static wave image stays.
 */
class SvgaLoadCallback implements SVGAParser.ParseCompletion {
    final KtvStageComponent component;

    SvgaLoadCallback(KtvStageComponent component) {
        this.component = component;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        if (component.musicWaveView != null) {
            component.musicWaveView.setVideoItem(videoItem);
        }
    }

    @Override
    public void onError() {
        UIStateUtil.hideViews(component.musicWaveView);
        UIStateUtil.showViews(component.musicWaveImage);
    }
}
