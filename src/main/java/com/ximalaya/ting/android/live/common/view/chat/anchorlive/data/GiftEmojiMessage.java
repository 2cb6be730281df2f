/*
 * Gift-emoji chat message, item type 12, that also acts as a media message and as a sendable
 * message. Message id, type, send status and media URL all come from the wrapped adapter, and send
 * status writes go back to it. The sent flag, by contrast, is kept only on this object. The
 * picture to show is taken from an emoji payload when the adapter carries one.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.annotation.AnchorItemType;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IGiftEmojAdapterMessage;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.IMediaAdapterMessage;

@AnchorItemType(12)
public class GiftEmojiMessage extends BaseAnchorMessage<IGiftEmojAdapterMessage> implements IAnchorSendMessage, IMediaAdapterMessage {
    public int emojiType;
    private boolean sent;

    public String staticPicUrl, gifUrl;
    public int repeatCount = 0;

    public Object getPayload() {
        return adapterMessage.getObj();
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    //region group:pic
    public String getRawMediaUrl() {
        return adapterMessage.getMediaUrl();
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public String getMediaUrl() {
        return getRawMediaUrl();
    }

    @Override
    public long getMsgId() {
        return adapterMessage.getMsgId();
    }

    @Override
    public int getMsgType() {
        return adapterMessage.getMsgType();
    }

    @Override
    public String getRealPicUrl() {
        // With an IEmojiItem payload, the animated URL is used when it is non-empty and the static
        // one otherwise; any other payload, null included, falls back to the adapter's media URL.
        if(getPayload() instanceof IEmojiItem) {
            IEmojiItem item = (IEmojiItem) getPayload();
            return !TextUtils.isEmpty(item.getEmotionGifUrl()) ? item.getEmotionGifUrl() : item.getEmotionStaticPicUrl();
        }
            return getRawMediaUrl();
    }

    @Override
    public int getWidth() {
        return 0;
    }
    //endregion


    //region group:send
    @Override
    public int getSendStatus() {
        return adapterMessage.getSendStatus();
    }

    @Override
    public int getTextColor() {
        return adapterMessage.getTextColor();
    }

    @Override
    public int getType() {
        return adapterMessage.getType();
    }

    @Override
    public long getUniqueId() {
        // The unique id is the adapter's message id, so two wrappers around the same adapter share
        // it.
        return adapterMessage.getMsgId();
    }

    @Override
    public void setSendStatus(int value) {
        adapterMessage.setSendStatus(value);
    }
    //endregion
}
