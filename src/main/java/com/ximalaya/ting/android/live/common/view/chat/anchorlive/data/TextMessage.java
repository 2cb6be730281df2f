/*
 * Plain text chat message, item type 0, that can be sent: its send status is read from and written
 * to the adapter, and its unique id is the adapter's message id.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.data;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.annotation.AnchorItemType;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.adapter.ITextAdapterMessage;

/**
 * 文字信息消息
 */
@AnchorItemType(0)
public class TextMessage extends BaseAnchorMessage<ITextAdapterMessage> implements IAnchorSendMessage {

    @Override
    public int getSendStatus() {
        return adapterMessage.getSendStatus();
    }

    @Override
    public long getUniqueId() {
        return adapterMessage.getMsgId();
    }

    @Override
    public void setSendStatus(int sendStatus) {
        adapterMessage.setSendStatus(sendStatus);
    }
}
