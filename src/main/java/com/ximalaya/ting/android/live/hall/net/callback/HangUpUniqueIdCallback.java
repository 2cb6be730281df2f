package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.DrameRo.HangUpRsp;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.sendrecmanage.bytemsgparse.BaseImMessageAdapter;

/**
 * Use only for HangUpRsp replies; msgReplyId is ignored and a different message type fails the
 * cast.
 */
final class HangUpUniqueIdCallback implements BaseImMessageAdapter.IGetPbMsgUniqueIdCallback {

    @Override
    public long getMessageUniqueId(Message message, String msgReplyId) {
        return EntMessageManager.toPrimitiveLong(((HangUpRsp) message).uniqueId);
    }

}
