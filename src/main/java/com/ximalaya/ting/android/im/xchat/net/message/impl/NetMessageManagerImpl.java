/*
 * Builds protobuf pull requests for single-chat, discussion and per-group messages and sends them
 * over the chat connection. Each method draws a unique id from ImBaseUtils, puts it in the
 * request, and hands the same id, request and callback to sendIMRequest. ImMessageParserAdapter
 * reads uniqueId back from each of the three response types.
 */
package com.ximalaya.ting.android.im.xchat.net.message.impl;

import IMC.Chat.NewSingleMessageReq;
import IMC.Chat.NewSingleMessageRsp;
import IMC.Group.Model.GroupMessageData;
import IMC.Group.NewDiscussionMessageReq;
import IMC.Group.NewDiscussionMessageRsp;
import IMC.Group.NewGroupMessageReq;
import IMC.Group.NewGroupMessageRsp;

import com.ximalaya.ting.android.im.base.IXmBaseConnection;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.utils.base.ImBaseUtils;
import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;
import com.ximalaya.ting.android.im.xchat.net.message.INetMessageManager;
import com.ximalaya.ting.android.im.xchat.parser.ImMessageParserAdapter;

import java.util.Collections;

/**
 * Each pull asks for the messages after minMsgId, with a fresh unique id that the answer carries
 * back.
 */
public class NetMessageManagerImpl implements INetMessageManager {
    /**
     * Sent as msgCnt, the number of messages one group pull asks for.
     */
    private static final long MAX_MSGCNT_ONELOAD = 100;

    private IXmBaseConnection mConnection;
    private ImMessageParserAdapter mParserAdapter;

    public NetMessageManagerImpl(IXmBaseConnection connection, ImMessageParserAdapter parserAdapter) {
        mConnection = connection;
        mParserAdapter = parserAdapter;
    }

    @Override
    public void pullAllNewSingleMessage(long ownerUid, long minMsgId, boolean isFirstPull, IRequestResultCallBack<NewSingleMessageRsp> callBack) {
        // The id is drawn once, so the request body and sendIMRequest carry the same value.
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        NewSingleMessageReq req = new NewSingleMessageReq.Builder().localMsgId(minMsgId).uniqueId(uniqueId).build();
        mConnection.sendIMRequest(uniqueId, req, callBack);
    }

    @Override
    public void pullAllNewGroupMsgOfDiscuss(long minMsgId, IRequestResultCallBack<NewDiscussionMessageRsp> callBack) {
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        NewDiscussionMessageReq req = new NewDiscussionMessageReq.Builder().localMsgId(minMsgId).uniqueId(uniqueId).build();
        mConnection.sendIMRequest(uniqueId, req, callBack);
    }

    @Override
    public void pullAllNewGroupMsgInOneGroup(long minMsgId, long groupId, IMGroupConsts.IMGroupType groupType, IRequestResultCallBack<NewGroupMessageRsp> callBack) {
        long uniqueId = ImBaseUtils.getMsgUniqueId();
        // The group goes in a one-item localDataList, with minMsgId placed in maxMsgId and the
        // type sent as its numeric getValue().
        GroupMessageData data = new GroupMessageData.Builder().groupId(groupId).groupType(groupType.getValue()).maxMsgId(minMsgId).build();
        NewGroupMessageReq req = new NewGroupMessageReq.Builder()
                .localDataList(Collections.singletonList(data))
                .msgCnt(MAX_MSGCNT_ONELOAD)
                .uniqueId(uniqueId)
                .build();
        mConnection.sendIMRequest(uniqueId, req, callBack);
    }
}
