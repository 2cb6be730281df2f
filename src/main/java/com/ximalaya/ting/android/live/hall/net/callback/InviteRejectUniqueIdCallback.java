package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.InviteRejectRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for InviteRejectRsp replies; a different message type throws ClassCastException here.
 */
final class InviteRejectUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((InviteRejectRsp) message).uniqueId);
    }

}
