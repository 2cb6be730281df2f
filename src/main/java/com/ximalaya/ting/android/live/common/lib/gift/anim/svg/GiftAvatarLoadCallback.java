package com.ximalaya.ting.android.live.common.lib.gift.anim.svg;

import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.opensource.svgaplayer.V;
import com.opensource.svgaplayer.k;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.lib.chatroom.entity.ReplaceFrameBean;

/**
 * Handles the avatar load for one replaceable frame. Unless the callback is missing or the view is
 * gone, it always ends by binding the drawable to the video item.
 */
class GiftAvatarLoadCallback implements ChatUserAvatarCache.OnLoadBitmapCallback {
    final SVGAView.GiftRenderContext renderState;
    final long uid;
    final k drawable;
    final ReplaceFrameBean frameBean;
    final V videoItem;

    GiftAvatarLoadCallback(SVGAView.GiftRenderContext renderState,
                           long uid,
                           k drawable,
                           ReplaceFrameBean frameBean,
                           V videoItem) {
        this.renderState = renderState;
        this.uid = uid;
        this.drawable = drawable;
        this.frameBean = frameBean;
        this.videoItem = videoItem;
    }


    @Override
    public void onError() {
        if (renderState.callback == null) {
            return;
        }
        // A detached callback or a parentless view means the frame is reported as failed, using
        // the context's frameBean, and nothing is drawn.
        if (!renderState.callback.attached() || renderState.svgaView.getParent() == null) {
            renderState.callback.onFail(renderState.frameBean);
            return;
        }
        // On load error a local placeholder avatar chosen by uid stands in, so the frame is still
        // filled.
        Bitmap avatar = BitmapUtils.drawable2bitmap(ContextCompat.getDrawable(renderState.svgaView.getContext(), LocalImageUtil.getRandomAvatarByUid(uid)));
        avatar = renderState.svgaView.createCircleBitmap(avatar);
        // createCircleBitmap may return null; then imgKey gets no image, but binding still runs.
        if (avatar != null) {
            drawable.a(avatar, frameBean.imgKey);
        }
        renderState.bindBitmap(videoItem, drawable);
    }


    @Override
    public void onSuccess(Bitmap targetBitmap) {
        if (renderState.callback == null) {
            return;
        }
        if (!renderState.callback.attached() || renderState.svgaView.getParent() == null) {
            renderState.callback.onFail(renderState.frameBean);
            return;
        }
        // A null success result falls back to the same uid-based placeholder as onError.
        if (targetBitmap == null) {
            targetBitmap = BitmapUtils.drawable2bitmap(ContextCompat.getDrawable(renderState.svgaView.getContext(), LocalImageUtil.getRandomAvatarByUid(uid)));
        }
        Bitmap avatar = renderState.svgaView.createCircleBitmap(targetBitmap);
        if (avatar != null) {
            drawable.a(avatar, frameBean.imgKey);
        }
        renderState.bindBitmap(videoItem, drawable);
    }
}
