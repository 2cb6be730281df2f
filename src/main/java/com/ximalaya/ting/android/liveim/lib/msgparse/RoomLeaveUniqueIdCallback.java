/*
 * Supplies the unique id for room leave responses. It always returns Long.MIN_VALUE + 2, ignoring
 * the message and communication id, which keeps it one above the join id.
 */
package com.ximalaya.ting.android.liveim.lib.msgparse;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * 离开房间的消息，设置固定的messageId进行发送
 */
class RoomLeaveUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {
    final ProtoAdapterRegistry owner;

    RoomLeaveUniqueIdCallback(ProtoAdapterRegistry owner) {
        this.owner = owner;
    }

    @Override
    public long getMessageUniqueId(Message message, String communicationId) {
        return -9223372036854775806L;
    }
}
