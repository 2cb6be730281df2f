/*
 * Bitmap callback for an avatar load that fills one dynamic image slot of an SVGA animation and
 * then asks the shared parse state to show the frame. On success it uses the loaded bitmap; if
 * that bitmap is null, and on every error, it uses a local avatar picked from the uid. In both
 * cases the image is cropped to a circle and set under frameBean.imgKey before showFrameDrawable
 * runs. A detached callback or a parentless view reports onFail instead.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.svg;

import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.lib.chatroom.entity.ReplaceFrameBean;

class GiftAvatarLoadCallback implements ChatUserAvatarCache.OnLoadBitmapCallback {
    final SVGAView.SvgaParseCallback renderState;
    final long uid;
    final SVGADynamicEntity drawable;
    final ReplaceFrameBean frameBean;
    final SVGAVideoEntity videoItem;

    GiftAvatarLoadCallback(SVGAView.SvgaParseCallback renderState,
                           long uid,
                           SVGADynamicEntity drawable,
                           ReplaceFrameBean frameBean,
                           SVGAVideoEntity videoItem) {
        this.renderState = renderState;
        this.uid = uid;
        this.drawable = drawable;
        this.frameBean = frameBean;
        this.videoItem = videoItem;
    }


    @Override
    public void onError() {
        // With no callback, the method returns without drawing or reporting failure, so the frame
        // is neither shown nor marked as failed.
        if (renderState.callback == null) {
            return;
        }
        // A detached callback or a parentless view means the frame is reported as failed, using
        // the context's animationModel, and nothing is drawn.
        if (!renderState.callback.attached() || renderState.svgaView.getParent() == null) {
            renderState.callback.onFail(renderState.animationModel);
            return;
        }
        Bitmap avatar = BitmapUtils.drawable2bitmap(ContextCompat.getDrawable(renderState.svgaView.getContext(), LocalImageUtil.getRandomAvatarByUid(uid)));
        // createCircleBitmap may return null, and the null check below skips setting the slot in
        // that case.
        avatar = renderState.svgaView.createCircleBitmap(avatar);
        if (avatar != null) {
            drawable.setDynamicImage(avatar, frameBean.imgKey);
        }
        // The frame is shown even when no avatar was set, so the animation plays without a
        // replacement for this key.
        renderState.showFrameDrawable(videoItem, drawable);
    }


    @Override
    public void onSuccess(Bitmap targetBitmap) {
        if (renderState.callback == null) {
            return;
        }
        if (!renderState.callback.attached() || renderState.svgaView.getParent() == null) {
            renderState.callback.onFail(renderState.animationModel);
            return;
        }
        // A successful load with a null bitmap falls back to the same uid-based local avatar used
        // by onError.
        if (targetBitmap == null) {
            targetBitmap = BitmapUtils.drawable2bitmap(ContextCompat.getDrawable(renderState.svgaView.getContext(), LocalImageUtil.getRandomAvatarByUid(uid)));
        }
        Bitmap avatar = renderState.svgaView.createCircleBitmap(targetBitmap);
        if (avatar != null) {
            drawable.setDynamicImage(avatar, frameBean.imgKey);
        }
        renderState.showFrameDrawable(videoItem, drawable);
    }
}
