/*
 * Image-loader transformation for emoji chat items. It produces its result by passing the loaded
 * bitmap and the item's context to BitmapUtils.processChatBitmap.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;

class ChatBitmapTransformation implements ImageManager.Transformation {
    final EmojiItemView itemView;
    final MultiTypeChatMsg msg;

    ChatBitmapTransformation(EmojiItemView emojiItemView, MultiTypeChatMsg multiTypeChatMsg) {
        this.itemView = emojiItemView;
        this.msg = multiTypeChatMsg;
    }

    @Override
    public String key() {
        // The processed result gets a key separate from the raw content string; for content
        // "a.gif" the key is "a.gif/downscale".
        return this.msg.mMsgContent + "/downscale";
    }

    @Override
    public Bitmap transfrom(Bitmap bitmap) {
        return BitmapUtils.processChatBitmap(this.itemView.context, bitmap);
    }
}
