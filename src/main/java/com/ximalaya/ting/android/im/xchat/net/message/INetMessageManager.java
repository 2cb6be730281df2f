/*
 * Declares the three message pulls; each answers asynchronously through an IRequestResultCallBack
 * typed by its protobuf response.
 */
package com.ximalaya.ting.android.im.xchat.net.message;

import IMC.Chat.NewSingleMessageRsp;
import IMC.Group.NewDiscussionMessageRsp;
import IMC.Group.NewGroupMessageRsp;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;

/**
 * Pulls the new messages a notification announced from the chat server.
 */
public interface INetMessageManager {

    void pullAllNewSingleMessage(long ownerUid, long minMsgId, boolean isFirstPull, IRequestResultCallBack<NewSingleMessageRsp> callBack);

    /**
     * Takes no group id: one request covers discussion messages.
     */
    void pullAllNewGroupMsgOfDiscuss(long minMsgId, IRequestResultCallBack<NewDiscussionMessageRsp> callBack);

    /**
     * Pulls for a single group, named by its id and its IMGroupType.
     */
    void pullAllNewGroupMsgInOneGroup(long minMsgId, long groupId, IMGroupConsts.IMGroupType groupType, IRequestResultCallBack<NewGroupMessageRsp> callBack);
}
