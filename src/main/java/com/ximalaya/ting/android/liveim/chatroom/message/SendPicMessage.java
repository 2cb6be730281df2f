/*
 * Image chat message waiting to be sent: it exposes the inherited url, width and height as send
 * data, keeps a mutable send state, and refuses to encode until those image fields are valid.
 */
package com.ximalaya.ting.android.liveim.chatroom.message;

import android.text.TextUtils;

import com.ximalaya.ting.android.liveim.chatroom.entity.chat.ChatMediaMessage;

/**
 * 待发送的图片消息
 */


public class SendPicMessage extends ChatMediaMessage implements ISendStateMessage {

    private int sendState;

    public long uploadId;

    /**
     * Throws IllegalArgumentException for a null or empty url, or for a width or height of zero or
     * less; for example, width 0 fails even when the url is set.
     */
    protected void checkEncode() {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("encode exception url null");
        }
        if (width <= 0) {
            throw new IllegalArgumentException("encode exception width = "+width);
        }
        if (height <= 0) {
            throw new IllegalArgumentException("encode exception height = "+height);
        }
    }

    @Override
    public String encode() {
        checkEncode();
        return super.encode();
    }

    @Override
    public String getSendContent() {
        return null;
    }

    @Override
    public String getSendUrl() {
        return url;
    }

    @Override
    public int getSendWidth() {
        return width;
    }

    @Override
    public int getSendHeight() {
        return height;
    }

    @Override
    public int getState() {
        return sendState;
    }

    @Override
    public void updateState(int nextState) {
        sendState = nextState;
    }
}
