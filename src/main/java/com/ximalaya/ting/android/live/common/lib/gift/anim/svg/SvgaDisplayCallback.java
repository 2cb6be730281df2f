/*
 * Receives the downloaded replacement image for a parsed SVGA animation and starts playback with
 * it. It checks attachment again, since the download ended after parsing. It puts the image into a
 * new dynamic entity, cropped to a circle if the task asks for that. For lot gifts it also renders
 * a text badge into a bitmap for the background slot. Playback then starts on the owning view
 * directly, without the parse callback's drawn flag.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.svg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.live.common.view.chat.constants.ChatColors;

class SvgaDisplayCallback implements ImageManager.DisplayCallback {

    final SVGAView.SvgaParseCallback parseCallback;
    final SVGAVideoEntity videoItem;

    SvgaDisplayCallback(SVGAView.SvgaParseCallback parseCallback, SVGAVideoEntity videoItem) {
        this.parseCallback = parseCallback;
        this.videoItem = videoItem;
    }

    @Override
    public void onCompleteDisplay(String imageUrl, Bitmap loadedImage) {
        if (SvgaDisplayCallback.this.parseCallback.callback == null) {
            return;
        }
        boolean attached = SvgaDisplayCallback.this.parseCallback.callback.attached();
        if (!attached || SvgaDisplayCallback.this.parseCallback.svgaView.getParent() == null) {
            parseCallback.callback.onFail(parseCallback.animationModel);
            return;
        }
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // 头像圆角
        if (parseCallback.animationModel.needCircleReplaceFrame) {
            // createCircleBitmap returns null for a null input, so a failed download leaves the
            // image slot unreplaced, but the animation still plays.
            loadedImage = parseCallback.svgaView.createCircleBitmap(loadedImage);
        }
        if (loadedImage != null) {
            dynamicEntity.setDynamicImage(loadedImage, "img_replacement");
        }
        if (parseCallback.animationModel.isLotGift) {
            String replaceStrFromBoxGift = "送出"
                    + parseCallback.animationModel.giftName + " x" + parseCallback.animationModel.sendBoxGiftNum
                    + "，开出 " + parseCallback.animationModel.openGiftName + " x" + parseCallback.animationModel.openGiftNum;
            // The marker is three characters long, two plus a space, so the highlight starts right
            // after it and runs to the end, covering the opened gift's name and count.
            int openGiftIndex = replaceStrFromBoxGift.indexOf("开出 ");
            int highlightStart = openGiftIndex + 3;

            int highlightEnd = replaceStrFromBoxGift.length();
            TextBadgeDrawable textBadgeDrawable1 = new TextBadgeDrawable(
                    parseCallback.svgaView.getContext(),
                    Color.parseColor("#80000000"),
                    replaceStrFromBoxGift,
                    highlightStart,
                    highlightEnd,
                    ChatColors.COLOR_GIFT_COUNT,
                    BaseUtil.dp2px(parseCallback.svgaView.getContext(), 14));
            dynamicEntity.setDynamicImage(
                    BitmapUtils.drawable2bitmap(textBadgeDrawable1),
                    "background_replacement");

        }
        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
        parseCallback.svgaView.setImageDrawable(drawable);
        parseCallback.svgaView.start();
    }
}
