/*
 * Converts decoded SingleMessage and GroupMessage lists into IMMessage objects. Every boxed number
 * is read through UnBoxUtil, so missing fields become 0. Each input message yields one output in
 * the same order, and a null list yields an empty result, never null.
 */
package com.ximalaya.ting.android.im.xchat.parser;

import IMC.Chat.SingleMessage;
import IMC.Group.GroupMessage;

import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.model.single.SingleMsgsConvertResult;
import com.ximalaya.ting.android.im.xchat.util.UnBoxUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's single and group messages into IMMessage. A single chat's session is the
 * other user (the receiver for my own messages, else the sender), and its unique id the sender's;
 * a group message's session is its group. Messages from the server are sent (status 1); my own
 * count as read.
 */
public class ImProtoParser {

    public static SingleMsgsConvertResult convertToRes(List<SingleMessage> msgList, long myUid) {
        // Both lists start empty, so callers get non-null lists even for a null input; only
        // commonMessageList is filled below.
        SingleMsgsConvertResult result = new SingleMsgsConvertResult();
        result.commonMessageList = new ArrayList<>();
        result.notifyMessageList = new ArrayList<>();
        if (msgList == null) {
            return result;
        }
        for (SingleMessage msg : msgList) {
            long senderId = UnBoxUtil.unBoxValueSafely(msg.senderId);
            long receiverId = UnBoxUtil.unBoxValueSafely(msg.receiverId);
            IMMessage message = new IMMessage();
            message.setMessageId(UnBoxUtil.unBoxValueSafely(msg.msgId));
            message.setUniqueId(UnBoxUtil.unBoxValueSafely(msg.uniqueId));
            message.setSenderId(senderId);
            message.setReceiverId(receiverId);
            // With myUid 7, a message 7→9 and one 9→7 both land in session 9; only the first is
            // marked read below.
            message.setSessionId(senderId == myUid ? receiverId : senderId);
            // Session type 1 marks single chat; group messages below use 2.
            message.setSessionType(1);
            message.setMessageType(UnBoxUtil.unBoxValueSafely(msg.msgType));
            message.setContent(msg.content);
            message.setTime(UnBoxUtil.unBoxValueSafely(msg.createTime));
            message.setSendStatus(1);
            message.setRead(senderId == myUid);
            result.commonMessageList.add(message);
        }
        return result;
    }

    public static List<IMMessage> convertGroupMsgList(List<GroupMessage> msgList, long myUid) {
        List<IMMessage> messages = new ArrayList<>();
        if (msgList == null) {
            return messages;
        }
        for (GroupMessage msg : msgList) {
            long senderId = UnBoxUtil.unBoxValueSafely(msg.senderId);
            long groupId = UnBoxUtil.unBoxValueSafely(msg.groupId);
            IMMessage message = new IMMessage();
            message.setMessageId(UnBoxUtil.unBoxValueSafely(msg.msgId));
            message.setSenderId(senderId);
            // The group id fills both receiver and session.
            message.setReceiverId(groupId);
            message.setSessionId(groupId);
            message.setSessionType(2);
            message.setMessageType(UnBoxUtil.unBoxValueSafely(msg.msgType));
            message.setContent(msg.content);
            message.setTime(UnBoxUtil.unBoxValueSafely(msg.createTime));
            message.setSendStatus(1);
            message.setRead(senderId == myUid);
            messages.add(message);
        }
        return messages;
    }
}
