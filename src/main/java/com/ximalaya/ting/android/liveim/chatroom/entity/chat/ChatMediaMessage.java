/*
 * Picture message whose content string is JSON holding url, width and height. decode reads those
 * fields out of mMsgContent, and encode builds mMsgContent from them when it is empty.
 * ChatMsgConverter calls decode right after copying the content.
 */
package com.ximalaya.ting.android.liveim.chatroom.entity.chat;

import android.text.TextUtils;

import com.ximalaya.ting.android.liveim.chatroom.entity.base.ChatMessage;
import com.ximalaya.ting.android.liveim.chatroom.message.IMediaMessage;

import org.json.JSONObject;

public class ChatMediaMessage extends ChatMessage implements IMediaMessage {

    public String url;
    public int width;
    public int height;

    public ChatMediaMessage() {

    }

    @Override
    public void decode() {
        // Empty content leaves the fields at their current values.
        if (TextUtils.isEmpty(mMsgContent)) {
            return;
        }

        try {
            // Malformed JSON throws here before any field is set, so the old values stay; a
            // missing key gives an empty url or a zero size.
            JSONObject jsonObject = new JSONObject(mMsgContent);
            this.url = jsonObject.optString("url");
            this.width = jsonObject.optInt("width");
            this.height = jsonObject.optInt("height");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String encode() {
        // Existing content wins, so changing url or size after content is set does not change the
        // encoded text.
        if (!TextUtils.isEmpty(mMsgContent)) {
            return mMsgContent;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", this.url);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
            // The built JSON is stored back, so later calls return it unchanged; for example, url
            // "a" at 10 by 20 becomes an object with those three keys.
            this.mMsgContent = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building fails, this returns whatever mMsgContent already held, which may be null or
        // empty.
        return this.mMsgContent;
    }
}
