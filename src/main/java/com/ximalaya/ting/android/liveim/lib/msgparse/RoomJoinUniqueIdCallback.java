/*
 * Supplies the unique id for room join responses. It always returns Long.MIN_VALUE + 1, ignoring
 * the message and communication id, which keeps it one below the leave id.
 */
package com.ximalaya.ting.android.liveim.lib.msgparse;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * 房间登入的消息，设置固定的messageId进行发送
 */
class RoomJoinUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {
    final ProtoAdapterRegistry owner;

    RoomJoinUniqueIdCallback(ProtoAdapterRegistry owner) {
        this.owner = owner;
    }

    @Override
    public long getMessageUniqueId(Message message, String communicationId) {
        return -9223372036854775807L;
    }
}
