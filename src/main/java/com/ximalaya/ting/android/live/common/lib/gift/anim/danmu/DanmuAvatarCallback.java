/*
 * Turns the avatar load result into dynamic SVGA content and starts playback on the shared view.
 * Both paths fill five text slots, Bitmap1 to Bitmap5, with the gift's content lines in turn and
 * one color each from giftColors. Only the success path also puts a circular avatar into the image
 * replacement slot. Starting playback leads to DanmuSvgaCallback.onStart, which adds the view to
 * the layout.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.danmu;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.StaticLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.gift.anim.replacement.ReplacementKeys;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

class DanmuAvatarCallback implements ChatUserAvatarCache.OnLoadBitmapCallback {

    /**
     * Gives access to the DanmuAnimView whose gift, colors and SVGA view are used here.
     */
    final DanmuParseCallback owner;
    final SVGAVideoEntity svgaEntity;

    DanmuAvatarCallback(DanmuParseCallback owner, SVGAVideoEntity svgaEntity) {
        this.owner = owner;
        this.svgaEntity = svgaEntity;
    }

    @Override
    public void onError() {
        LiveHelper.Logger2.log("DanmuAnimView", "loadImageBitmap error!" + owner.view.gift.mGiftId);
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        String[] content = owner.view.gift.mContent;
        // Null or empty content becomes a single space, so the modulo below never divides by zero.
        if (content == null || content.length == 0) {
            content = new String[]{" "};
        }
        int y = content.length;
        for (int i = 0; i < 5; i++) {
            LiveHelper.Logger2.log("DanmuAnimView", "i % y = " + (i % y));
            StaticLayout textLayout = owner.view.buildTextLayout(content[i % y], Color.parseColor(owner.view.giftColors[i]));
            // 将StaticLayout设置给dynamicEntity
            dynamicEntity.setDynamicText(textLayout, "Bitmap" + (i + 1));
        }
        SVGADrawable drawable = new SVGADrawable(svgaEntity, dynamicEntity);
        owner.view.svgaView.setImageDrawable(drawable);
        owner.view.svgaView.startAnimation();
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        Bitmap avatarBitmap = owner.view.toCircleBitmap(bitmap);

        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // toCircleBitmap returns null for a null bitmap; the image slot is then left unset.
        if (avatarBitmap != null) {
            dynamicEntity.setDynamicImage(avatarBitmap, ReplacementKeys.IMAGE_REPLACEMENT);
        }
        String[] content = owner.view.gift.mContent;
        if (content == null || content.length == 0) {
            content = new String[]{" "};
        }
        int y = content.length;
        for (int i = 0; i < 5; i++) {
            StaticLayout textLayout = owner.view.buildTextLayout(content[i % y], Color.parseColor(owner.view.giftColors[i]));
            dynamicEntity.setDynamicText(textLayout, "Bitmap" + (i + 1));
        }
        SVGADrawable drawable = new SVGADrawable(svgaEntity, dynamicEntity);
        owner.view.svgaView.setImageDrawable(drawable);
        owner.view.svgaView.startAnimation();
    }
}
