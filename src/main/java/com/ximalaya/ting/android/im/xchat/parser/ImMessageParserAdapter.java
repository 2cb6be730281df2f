/*
 * Registers, for each chat response and push type, its Wire ADAPTER for decoding and a function
 * that reads the unique id out of a decoded message.
 */
package com.ximalaya.ting.android.im.xchat.parser;

import IMC.Base.JoinRsp;
import IMC.Base.Notification;
import IMC.Base.SystemMessage;
import IMC.Chat.NewSingleMessageBatchRsp;
import IMC.Chat.NewSingleMessageRsp;
import IMC.Chat.SingleMessage;
import IMC.Chat.SingleMessageSyncRsp;
import IMC.Group.GroupMessage;
import IMC.Group.GroupSyncRsp;
import IMC.Group.NewDiscussionMessageRsp;
import IMC.Group.NewGroupMessageRsp;

import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.im.xchat.util.UnBoxUtil;

/**
 * The chat server's messages. A response carries the unique id of the request it answers (a single
 * message, the answer to one sent); the pushed ones (notification, system, single and group
 * messages) carry none and go out as pushes.
 */
public class ImMessageParserAdapter extends BaseImMessageAdapter {

    @Override
    public void initProtoAdapterMap() {
        // Each extractor casts to its own class and unboxes uniqueId through UnBoxUtil, so a
        // message without the field yields 0 instead of a NullPointerException.
        addAdapterEx(JoinRsp.class, JoinRsp.ADAPTER, (msg, name) -> UnBoxUtil.unBoxValueSafely(((JoinRsp) msg).uniqueId));
        addAdapterEx(SingleMessageSyncRsp.class, SingleMessageSyncRsp.ADAPTER, (msg, name) -> UnBoxUtil.unBoxValueSafely(((SingleMessageSyncRsp) msg).uniqueId));
        addAdapterEx(NewSingleMessageBatchRsp.class, NewSingleMessageBatchRsp.ADAPTER, (msg, name) -> UnBoxUtil.unBoxValueSafely(((NewSingleMessageBatchRsp) msg).uniqueId));
        addAdapterEx(NewSingleMessageRsp.class, NewSingleMessageRsp.ADAPTER, (msg, name) -> UnBoxUtil.unBoxValueSafely(((NewSingleMessageRsp) msg).uniqueId));
        addAdapterEx(GroupSyncRsp.class, GroupSyncRsp.ADAPTER, (msg, name) -> UnBoxUtil.unBoxValueSafely(((GroupSyncRsp) msg).uniqueId));
        addAdapterEx(NewGroupMessageRsp.class, NewGroupMessageRsp.ADAPTER, (msg, name) -> UnBoxUtil.unBoxValueSafely(((NewGroupMessageRsp) msg).uniqueId));
        addAdapterEx(NewDiscussionMessageRsp.class, NewDiscussionMessageRsp.ADAPTER, (msg, name) -> UnBoxUtil.unBoxValueSafely(((NewDiscussionMessageRsp) msg).uniqueId));
        // Notification, SystemMessage and GroupMessage are registered with null instead of an
        // extractor.
        addAdapterEx(Notification.class, Notification.ADAPTER, null);
        addAdapterEx(SystemMessage.class, SystemMessage.ADAPTER, null);
        // SingleMessage is the one push type registered with an extractor.
        addAdapterEx(SingleMessage.class, SingleMessage.ADAPTER, (msg, name) -> UnBoxUtil.unBoxValueSafely(((SingleMessage) msg).uniqueId));
        addAdapterEx(GroupMessage.class, GroupMessage.ADAPTER, null);
    }
}
