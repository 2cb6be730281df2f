/*
 * Declares a listener with one void callback per live chatroom message type, each taking the
 * parsed message entity, so a receiver can react to each kind on its own. Nine callbacks take
 * entities from the custom message package. The two goods callbacks, for order changes and info
 * changes, take entities from the system package. The interface holds no state and sets no order
 * of calls.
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
 * 自定义回调分发
 */
public interface ICustomMessageReceived {
    void onReceiveAttentionMessage(CustomAttentionMessage message);

    void onReceiveIncrementUserMessage(CustomIncrementUserMessage message);

    void onReceiveEnterRoomMessage(CustomEnterRoomMessage message);

    void onReceiveShutUpMessage(CustomShutUpMessage message);

    void onReceiveOperateMessage(CustomOperateMessage message);

    void onReceiveShareRoomMessage(CustomShareLiveRoomMessage message);

    /**
     * Takes an online-count entity even though the callback is named for online status.
     */
    void onReceiveOnlineStatusMessage(CustomOnlineCountMessage onlineCount);

    /**
     * Receives a live-status change entity describing a change in the room's state.
     */
    void onReceiveRoomStatusChangeMessage(CustomLiveStatusChangeMessage roomStatusChange);

    void onReceivePublishTopicMessage(CustomPublishTopicMessage message);

    /**
     * Receives goods order changes, typed from the system package rather than the custom one like
     * the callbacks above.
     */
    void onReceiveGoodsOrderChangedMessage(CommonGoodsOrderChangedMessage message);

    void onReceiveGoodsInfoChangedMessage(CommonGoodsInfoChangedMessage message);
}
