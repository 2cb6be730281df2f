/*
 * Implements every callback of ICustomMessageReceived with an empty body, so each message, null or
 * not, is ignored. An instance can be passed wherever a receiver is required but no reaction is
 * wanted. A subclass can override just the callbacks it cares about while the rest stay silent. It
 * keeps no state, so any number or order of calls has the same effect.
 */
package com.ximalaya.ting.android.live.host.fragment.customextend;

import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomAttentionMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomEnterRoomMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomIncrementUserMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomLiveStatusChangeMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomOnlineCountMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomOperateMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomPublishTopicMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomShareLiveRoomMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.custom.CustomShutUpMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoodsInfoChangedMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonGoodsOrderChangedMessage;

/**
 * Any method added to ICustomMessageReceived must also get an empty body here, or this class stops
 * compiling and subclasses lose their do-nothing default.
 */
public class NoOpCustomMessageReceiver implements ICustomMessageReceived {

    /**
     * Left empty on purpose: doing nothing is this class's whole contract.
     */
    @Override
    public void onReceiveAttentionMessage(CustomAttentionMessage message) {

    }

    @Override
    public void onReceiveIncrementUserMessage(CustomIncrementUserMessage message) {

    }

    @Override
    public void onReceiveEnterRoomMessage(CustomEnterRoomMessage message) {

    }

    @Override
    public void onReceiveShutUpMessage(CustomShutUpMessage message) {

    }

    @Override
    public void onReceiveOperateMessage(CustomOperateMessage message) {

    }

    @Override
    public void onReceiveShareRoomMessage(CustomShareLiveRoomMessage message) {

    }

    @Override
    public void onReceiveOnlineStatusMessage(CustomOnlineCountMessage onlineCount) {

    }

    @Override
    public void onReceiveRoomStatusChangeMessage(CustomLiveStatusChangeMessage roomStatusChange) {

    }

    @Override
    public void onReceivePublishTopicMessage(CustomPublishTopicMessage message) {

    }

    @Override
    public void onReceiveGoodsOrderChangedMessage(CommonGoodsOrderChangedMessage message) {

    }

    @Override
    public void onReceiveGoodsInfoChangedMessage(CommonGoodsInfoChangedMessage message) {

    }
}
