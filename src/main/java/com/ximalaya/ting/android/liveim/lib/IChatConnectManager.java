/*
 * Declares the chat room API that business code calls. After init, a caller joins a room
 * asynchronously and then sends messages, either waiting for a typed reply or as notifications
 * that report a Boolean. Room status and incoming messages reach the caller through registered
 * listeners. release ends use of the manager.
 */
package com.ximalaya.ting.android.liveim.lib;

import android.content.Context;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.liveim.lib.callback.EnterChatRoomResultCallback;
import com.ximalaya.ting.android.liveim.lib.callback.IGetChatRoomStatusChangeListener;
import com.ximalaya.ting.android.liveim.lib.callback.IGetNewChatRoomProtoMsgListener;
import com.ximalaya.ting.android.liveim.lib.model.ImJoinChatRoomData;

import java.util.Map;

public interface IChatConnectManager {

    /**
     * 添加自定义消息解析类，用于解析自定义消息
     */
    void addMsgParseAdapter(Map<String, BaseImMessageAdapter.AdapterEx> adapterClassNamePairMap);

    /**
     * 退出聊天室，关闭相关连接
     */
    void exitChatRoom(long chatId);

    /**
     * 初始化配置信息
     *
     * @param applicationContext 建议传入ApplicationContext
     */
    void init(Context applicationContext);


    /**
     * 业务层获取连接状态
     */
    boolean isConnected();


    /**
     * 加入聊天室，异步方法
     *
     * @param joinData      加入聊天室的必要信息
     */
    void joinChatRoom(ImJoinChatRoomData joinData, EnterChatRoomResultCallback joinCallback);

    /**
     * 离开聊天室
     */
    void leaveChatRoom(long roomId);


    /**
     * Adds a listener that is told when the room's connection status changes.
     */
    void registerChatRoomStatusListener(IGetChatRoomStatusChangeListener iGetChatRoomStatusChangeListener);

    /**
     * Adds a listener that receives incoming chat room protobuf messages together with their
     * message names.
     */
    void registerGetNewProtoMsgListener(IGetNewChatRoomProtoMsgListener iGetNewChatRoomProtoMsgListener);

    /**
     * Frees the manager's underlying connection resources.
     */
    void release();

    /**
     * 通过IM发送消息，需要等待服务端的回包，使用IRequestResultCallBack接收回包消息
     */
    <T extends Message> void sendIMMessage(long roomId, Message requestMessage, IRequestResultCallBack<T> requestResultCallBack);

    /**
     * 通过IM发送消息
     */
    void sendIMNotify(long roomId, Message requestMessage, IRequestResultCallBack<Boolean> requestResultCallBack);

    /**
     * Supplies the connection logger to the manager.
     */
    void setLogger(IConnectLogger logger);

    /**
     * Removes a listener added by registerChatRoomStatusListener.
     */
    void unregisterChatRoomStatusListener(IGetChatRoomStatusChangeListener iGetChatRoomStatusChangeListener);

    /**
     * Removes a listener added by registerGetNewProtoMsgListener.
     */
    void unregisterGetNewProtoMsgListener(IGetNewChatRoomProtoMsgListener iGetNewChatRoomProtoMsgListener);

}
