package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.MuteRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for MuteRsp replies; any other message type fails the unchecked cast at runtime.
 */
final class MuteUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((MuteRsp) message).uniqueId);
    }

}
