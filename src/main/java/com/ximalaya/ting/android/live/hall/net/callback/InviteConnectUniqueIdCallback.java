package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.InviteConnectRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for InviteConnectRsp replies; the id comes from the message field, never from
 * msgReplyId.
 */
final class InviteConnectUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((InviteConnectRsp) message).uniqueId);
    }

}
