package com.ximalaya.ting.android.live.ktv.view.seat;

import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;

/**
 * Plays a gift's decoded animation on the seat if the seat still belongs to the gift's receiver;
 * an animation that can't be decoded is skipped for the next queued gift.
 */
class GiftAssetParseCallback implements SVGAParser.ParseCompletion {
    final KtvSeatGiftSvgView view;
    final IGiftShowTask giftShowTask;

    GiftAssetParseCallback(KtvSeatGiftSvgView view, IGiftShowTask giftShowTask) {
        this.view = view;
        this.giftShowTask = giftShowTask;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        if (!view.sameUser(giftShowTask)) {
            view.tryPlayNextGift();
            return;
        }
        view.setSVGAVideoEntity(new SVGADynamicEntity(), videoItem);
        view.start();
    }

    @Override
    public void onError() {
        view.tryPlayNextGift();
    }
}
