/*
 * Contract for the connection pair that a manager drives. The pair takes join data, starts and
 * tracks login, and carries requests and notifications for a room. It reports incoming messages,
 * login failures and status changes to the listeners added to it.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;
import com.ximalaya.ting.android.liveim.lib.callback.EnterChatRoomResultCallback;
import com.ximalaya.ting.android.liveim.lib.model.ImJoinChatRoomData;

import java.util.Map;

/**
 * 一对连接，包括control、push、pair三个类型的连接
 */
public interface IConnectionPair {
    /**
     * Callbacks from the pair to its owner; ChatConnectManagerImpl implements them and passes each
     * event on to its own listeners.
     */
    interface IConnectionPairListener {
        void handleGetNewChatRoomMsg(Message protoMsg, String msgName);

        void onLoginFail();

        void onLoginStatusChanged(long roomId, IMConnectionStatus connectionStatus, String extraInfo);
    }

    void addMsgParseAdapter(Map<String, BaseImMessageAdapter.AdapterEx> adapterClassNamePairMap);

    void addPairListener(IConnectionPairListener listener);

    void closeConnection();

    boolean isConnected();

    /**
     * True while a join is under way; the manager uses it to drop a second join request.
     */
    public boolean isJoinProcessing();

    void leaveChatRoom(long roomId);

    void release();

    void removePairListener(IConnectionPairListener listener);

    void sendIMNotify(long attachData, Message requestMessage, IRequestResultCallBack<Boolean> requestResultCallBack);

    <T extends Message, K extends Message> void sendIMRequest(long attachData, T requestMessage, IRequestResultCallBack<K> requestResultCallBack);

    void setJoinData(ImJoinChatRoomData joinData);

    void startLogin(EnterChatRoomResultCallback enterChatRoomResultCallback);
}
