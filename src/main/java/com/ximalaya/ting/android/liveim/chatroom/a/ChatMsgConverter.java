/*
 * Turns protobuf chat-room messages decoded from the wire into the app's own message entities.
 * convertChatMsg picks a subclass from the numeric type, copies the fields and lets media messages
 * parse their JSON. The cache and history converters run each nested ChatMsg through it, and user
 * and fans-card data go through their own helpers. Missing boxed numbers mostly become 0 via
 * ChatMessage.unBoxValueSafely, but client type becomes -1. Every method is static and keeps no
 * state.
 */
package com.ximalaya.ting.android.liveim.chatroom.a;

import RM.Base.ClientType;
import RM.Base.FansCard;
import RM.Base.MsgType;
import RM.Base.UserInfo;
import RM.DrameRo.CacheMsg;
import RM.DrameRo.ChatMsg;
import RM.DrameRo.CustomMsg;
import RM.DrameRo.HistoryMsgRsp;

import com.ximalaya.ting.android.liveim.chatroom.entity.base.CacheMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.base.ChatMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.ChatDiyMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.ChatMediaMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.ChatTextMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.CustomMessage;
import com.ximalaya.ting.android.liveim.chatroom.entity.chat.HistoryMsg;
import com.ximalaya.ting.android.liveim.entity.ImFansCard;
import com.ximalaya.ting.android.liveim.entity.ImMessage;
import com.ximalaya.ting.android.liveim.entity.ImUserInfo;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class ChatMsgConverter {

    public static ChatMessage convertChatMsg(ChatMsg message) {
        if (message == null) return null;
        Integer msgType = message.type;
        // A missing type is treated as 0 so the comparisons below never unbox null; 0 then gets a
        // subclass only if one of the three MsgType values equals it.
        if (msgType == null) {
            msgType = 0;
        }
        ChatMessage chatMsg;
        // Only text, DIY and picture types map to a class; any other value yields null, which
        // convertCacheMsg drops.
        if (msgType == MsgType.Message_TYPE_TXT.getValue()) {
            chatMsg = new ChatTextMessage();
        } else if (msgType == MsgType.Message_TYPE_DIY.getValue()) {
            chatMsg = new ChatDiyMessage();
        } else if (msgType == MsgType.Message_TYPE_PIC.getValue()) {
            chatMsg = new ChatMediaMessage();
        } else {
            chatMsg = null;
        }
        if (chatMsg == null) return null;
        chatMsg.mSender = convertUserInfo(message.userInfo);
        chatMsg.mUniqueId = ChatMessage.unBoxValueSafely(message.msgId);
        chatMsg.mMsgType = message.type;
        chatMsg.mMsgContent = message.content;
        chatMsg.mTimeMillisecond = message.timeStamp;
        chatMsg.mExtend = message.extend;
        // Unlike the fields above, a missing client type becomes -1 rather than 0.
        chatMsg.mClientType = unboxIntOrDefault(message.clientType);
        // decode fills url, width and height from mMsgContent, so it must run after the content is
        // copied above.
        if (chatMsg instanceof ChatMediaMessage) {
            ((ChatMediaMessage) chatMsg).decode();
        }
        return chatMsg;
    }

    /**
     * Content bytes are read as UTF-8 text; a missing payload becomes an empty string and a
     * missing type becomes 0.
     */
    public static ImMessage convertCustomMsg(CustomMsg customMsg) {
        CustomMessage customMessage = new CustomMessage();
        ByteString byteString = customMsg.content;
        customMessage.content = byteString != null ? byteString.utf8() : "";
        Integer type = customMsg.type;
        customMessage.type = type != null ? type.intValue() : 0;
        return customMessage;
    }

    /**
     * Returns null, not an empty CacheMessage, when the input is null, has no list, or none of its
     * entries converts. For example, one text message plus two of an unsupported type yields a
     * CacheMessage holding one entry.
     */
    public static CacheMessage convertCacheMsg(CacheMsg cacheMsg) {
        CacheMessage cacheMessage = null;
        if (cacheMsg != null && cacheMsg.cacheChatMsg != null && !cacheMsg.cacheChatMsg.isEmpty()) {
            ArrayList<ChatMessage> cacheMessages = new ArrayList<>();
            for (ChatMsg chatMsg : cacheMsg.cacheChatMsg) {
                ChatMessage chatMessage = convertChatMsg(chatMsg);
                if (chatMessage == null) {
                    continue;
                }
                cacheMessages.add(chatMessage);
            }
            if (!cacheMessages.isEmpty()) {
                cacheMessage = new CacheMessage();
                cacheMessage.mCacheMessages = cacheMessages;
            }
        }
        return cacheMessage;
    }

    /**
     * Numeric fields default to 0 and a missing fans card stays null.
     */
    public static ImUserInfo convertUserInfo(final UserInfo userInfo) {
        if (userInfo == null) return null;
        ImUserInfo imUserInfo = new ImUserInfo();
        imUserInfo.uid = ChatMessage.unBoxValueSafely(userInfo.userId);
        imUserInfo.nickName = userInfo.nickName;
        imUserInfo.level = ChatMessage.unBoxValueSafely(userInfo.level);
        imUserInfo.tags = userInfo.tags;
        imUserInfo.fansCard = convertFansCard(userInfo.fansCard);
        imUserInfo.bubbleType = ChatMessage.unBoxValueSafely(userInfo.bubbleType);
        imUserInfo.hangerType = ChatMessage.unBoxValueSafely(userInfo.hangerType);
        // A missing tag list becomes an empty list, so callers can iterate tags without a null
        // check.
        if (imUserInfo.tags == null) {
            imUserInfo.tags = new ArrayList<>();
        }
        return imUserInfo;
    }

    public static ImFansCard convertFansCard(final FansCard fansCard) {
        if (fansCard == null) return null;
        ImFansCard imFansCard = new ImFansCard();
        imFansCard.level = ChatMessage.unBoxValueSafely(fansCard.level);
        imFansCard.name = fansCard.name;
        imFansCard.type = ChatMessage.unBoxValueSafely(fansCard.type);
        imFansCard.fansIconId = ChatMessage.unBoxValueSafely(fansCard.fansIconId);
        return imFansCard;
    }

    /**
     * -1 marks a null enum, keeping it apart from any real value.
     */
    public static int getMsgTypeValue(MsgType msgType) {
        if (msgType == null) {
            return -1;
        }
        return msgType.getValue();
    }

    public static int getClientTypeValue(ClientType clientType) {
        if (clientType == null) {
            return -1;
        }
        return clientType.getValue();
    }

    /**
     * Used for client type, where -1 marks an absent value instead of the 0 used elsewhere.
     */
    public static int unboxIntOrDefault(Integer value) {
        if (value == null) {
            return -1;
        }
        return value;
    }


    /**
     * Always returns a HistoryMsg, empty for a null response, so callers need not null-check the
     * result itself.
     */
    public static HistoryMsg convertHistoryMsg(HistoryMsgRsp historyMsgRsp) {
        HistoryMsg msg = new HistoryMsg();
        if(historyMsgRsp == null){
            return msg;
        }

        msg.reason = historyMsgRsp.reason;
        msg.resultCode = ChatMessage.unBoxValueSafely(historyMsgRsp.resultCode);
        msg.historyMsg = convertChatMsgList(historyMsgRsp.historyMsg);

        return msg;
    }

    /**
     * Returns null, not an empty list, for null or empty input, so HistoryMsg.historyMsg can be
     * null.
     */
    private static List<ChatMessage> convertChatMsgList(List<ChatMsg> chatMsgList) {
        if (chatMsgList == null || chatMsgList.isEmpty()) {
            return null;
        }

        List<ChatMessage> hisList = new ArrayList<>(chatMsgList.size());

        // Each converted element is added even when convertChatMsg returns null, so the result
        // keeps the input's size and order, unlike convertCacheMsg, which skips those.
        for (ChatMsg item : chatMsgList) {
            hisList.add(convertChatMsg(item));
        }

        return hisList;
    }
}
