package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.InviteJoinRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for InviteJoinRsp replies; any other message type fails the unchecked cast at runtime.
 */
final class InviteJoinUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((InviteJoinRsp) message).uniqueId);
    }

}
