/*
 * Reads the unique id of a decoded HistoryMsgRsp for the base message adapter; the direct cast
 * needs it paired with HistoryMsgRsp, as registerAdapters does.
 */
package com.ximalaya.ting.android.liveim.chatroom.a;

import RM.DrameRo.HistoryMsgRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

final class HistoryMsgRspUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {
    @Override
    public long getMessageUniqueId(Message message, String countKey) {
        return MessageAdapterRegistry.unboxUniqueId(((HistoryMsgRsp) message).uniqueId);
    }
}
