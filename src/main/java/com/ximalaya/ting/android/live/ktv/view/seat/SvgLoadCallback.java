package com.ximalaya.ting.android.live.ktv.view.seat;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Keeps the decoded "singing" animation for the seat; the next song status shows it.
 */
class SvgLoadCallback implements SVGAParser.ParseCompletion {
    final SeatView view;

    SvgLoadCallback(SeatView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        if (videoItem != null) {
            view.playingDrawable = new SVGADrawable(videoItem);
        }
    }

    @Override
    public void onError() {
    }
}
