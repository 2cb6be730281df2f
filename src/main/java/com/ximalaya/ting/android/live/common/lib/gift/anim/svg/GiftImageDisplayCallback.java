/*
 * ImageManager display callback that puts a downloaded bitmap into an SVGA dynamic image slot
 * keyed by frameBean.imgKey and then shows the frame through the shared parse state. As with the
 * avatar callback, a missing callback returns silently, and a detached callback or parentless view
 * reports onFail.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.svg;

import android.graphics.Bitmap;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.ReplaceFrameBean;

class GiftImageDisplayCallback implements ImageManager.DisplayCallback {
    final SVGAView.SvgaParseCallback renderState;
    final SVGADynamicEntity drawable;
    final ReplaceFrameBean frameBean;
    final SVGAVideoEntity videoItem;


    GiftImageDisplayCallback(SVGAView.SvgaParseCallback renderState,
                             SVGADynamicEntity drawable,
                             ReplaceFrameBean frameBean,
                             SVGAVideoEntity videoItem) {
        this.renderState = renderState;
        this.drawable = drawable;
        this.frameBean = frameBean;
        this.videoItem = videoItem;
    }

    @Override
    public void onCompleteDisplay(String s, Bitmap bitmap) {
        if (renderState.callback == null) {
            return;
        }
        if (!renderState.callback.attached() || renderState.svgaView.getParent() == null) {
            renderState.callback.onFail(renderState.animationModel);
            return;
        }
        // A null bitmap skips the slot, but the frame is still shown without a replacement image.
        if (bitmap != null) {
            drawable.setDynamicImage(bitmap, frameBean.imgKey);
        }
        renderState.showFrameDrawable(videoItem, drawable);
    }
}
