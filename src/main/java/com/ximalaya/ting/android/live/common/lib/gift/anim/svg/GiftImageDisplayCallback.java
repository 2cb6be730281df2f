package com.ximalaya.ting.android.live.common.lib.gift.anim.svg;

import android.graphics.Bitmap;

import com.opensource.svgaplayer.V;
import com.opensource.svgaplayer.k;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.ReplaceFrameBean;

/**
 * Uses the same guard order as GiftAvatarLoadCallback, for frames whose image comes through
 * ImageManager.
 */
class GiftImageDisplayCallback implements ImageManager.DisplayCallback {
    final SVGAView.GiftRenderContext renderState;
    final k drawable;
    final ReplaceFrameBean frameBean;
    final V videoItem;


    GiftImageDisplayCallback(SVGAView.GiftRenderContext renderState,
                             k drawable,
                             ReplaceFrameBean frameBean,
                             V videoItem) {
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
            renderState.callback.onFail(renderState.frameBean);
            return;
        }
        // A null bitmap leaves imgKey without an image, but binding still runs so playback is not
        // held back.
        if (bitmap != null) {
            drawable.a(bitmap, frameBean.imgKey);
        }
        renderState.bindBitmap(videoItem, drawable);
    }
}
